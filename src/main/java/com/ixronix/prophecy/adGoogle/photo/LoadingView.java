/*
 * Builds a centred vertical pair of a spinner over a message in code. Both modes set the message,
 * and only the spinner's visibility differs.
 */
package com.ixronix.prophecy.adGoogle.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner above a message: showLoading shows both, showError only the message.
 */
public class LoadingView extends LinearLayout {
    public ProgressBar progressBar;
    public TextView textView;

    /**
     * Only the two-argument constructor exists, so the view is inflated from a layout or created
     * with explicit attributes.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        textView = new TextView(context);
        // 12 dp turned into pixels and cut to an int: at density 2.0 the gap above the text is 24
        // px.
        textView.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
        addView(textView);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void showLoading(String msg) {
        // Shown again here because showError may have hidden it.
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(msg);
    }

    public void showError(String msg) {
        progressBar.setVisibility(View.GONE);
        textView.setText(msg);
    }
}
