/*
 * Pager adapter backed by two parallel lists: fragments supply the pages and titles supply the
 * labels at the same index. Both lists are held by reference, so changes to them show on the next
 * adapter query.
 */
package com.ixronix.prophecy.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentAdapters extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentAdapters(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The count follows fragments only; titles may be shorter or null.
        return null != fragments ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for an index past the end of the list or when the list is null.
        return (null != fragments && fragments.size() > position) ? fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives an empty label instead of throwing.
        return (null != titles && titles.size() > position) ? titles.get(position) : "";
    }

}
