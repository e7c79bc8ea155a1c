/*
 * Passes its arguments unchanged to LinearLayoutManager and adds no behaviour of its own.
 */
package com.ixronix.prophecy.model;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's linear layout for lists.
 */
public class AppLinerLayoutManager extends LinearLayoutManager {

    public AppLinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
