package com.ixronix.prophecy.adGoogle.photo;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tip banner for the top of a window: white text on a dark bar, padded below the status bar.
 */
public class ToastTaskView extends TextView {

    public ToastTaskView(Activity activity) {
        super(activity);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        setPadding(pad, pad + getResources().getDimensionPixelSize(statusBar), pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
    }

    /**
     * Removes the view from its parent after the given seconds; 0 or less keeps it until removed.
     */
    public void closeDelayed(int seconds) {
        if (seconds <= 0) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ToastTaskView.this);
                }
            }
        }, seconds * 1000L);
    }
}
