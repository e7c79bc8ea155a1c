package com.ixronix.prophecy.main.entity;

/**
 * One main screen tab of the config: the page it shows (index, new_index,
 * category or follow), its title and icon.
 */
public class TabTarget {
    public String target;
    public String title;
    public String icon;

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
