/*
 * Builds a horizontal tab bar from a list of MainTab items. Each tab is a vertical LinearLayout
 * holding an icon at child 0 and a text at child 1, and setCurrentPosition depends on that layout.
 * currentPosition is shared by the click handlers and setCurrentPosition. A tap only reaches the
 * listener when it moves the selection; setTabs and direct calls to setCurrentPosition change the
 * selection without notifying it.
 */
package com.ixronix.prophecy.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronix.prophecy.main.entity.MainTab;

import java.util.List;

import app.core.common.util.ImageLoader;

/**
 * The main screen's tab bar: one icon and title per tab; the current tab is in the accent colour.
 * A tap on another tab reports old and new position to the listener.
 */
public class MainTabView extends LinearLayout {
    /**
     * The index of the highlighted tab. It is not range-checked, so a value outside the tabs
     * leaves every tab unselected.
     */
    public int currentPosition;
    public TabSelectedListener listener;

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabs(List<MainTab> tabs, int current) {
        // Clearing first lets setTabs be called again to replace the bar without duplicating tabs.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // 24dp turned into pixels by truncation; for example, density 2.0 gives 48 pixels.
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            tab.addView(icon, new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setText(tabs.get(i).getText());
            text.setGravity(Gravity.CENTER);
            tab.addView(text);
            ImageLoader.getInstance().load(icon, tabs.get(i).getIcon());
            // A final copy of the loop index so each click handler keeps its own tab's position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already selected does nothing. Otherwise the highlight is
                    // updated before the listener runs, and the listener gets the previous index,
                    // for example 0 to 2.
                    if (position != currentPosition) {
                        int old = currentPosition;
                        setCurrentPosition(position);
                        if (listener != null) {
                            listener.onTabSelected(old, position);
                        }
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This direct call does not notify the listener, so the initial selection is not reported.
        setCurrentPosition(current);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Assumes every child is a tab built by setTabs, with its text at child 1; any other
            // child would make this cast fail.
            tab.setSelected(i == position);
            ((TextView) ((LinearLayout) tab).getChildAt(1)).setTextColor(Color.parseColor(i == position ? "#FF7800" : "#666666"));
        }
    }

    public interface TabSelectedListener {
        void onTabSelected(int oldPosition, int newPosition);
    }
}
