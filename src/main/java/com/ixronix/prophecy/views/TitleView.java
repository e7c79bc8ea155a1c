/*
 * Builds a horizontal bar of three text cells, where the middle cell takes all spare width through
 * its layout weight. Each cell's click reads the listener field at the moment of the click, so a
 * listener set later with setOnTitleClickListener takes effect without rebuilding anything.
 */
package com.ixronix.prophecy.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar: back on the left, the title, close on the right.
 */
public class TitleView extends LinearLayout {
    public final TextView titleView;
    /**
     * Starts as the default listener so clicks work before any caller sets one; setting null makes
     * any later click throw NullPointerException.
     */
    public OnTitleClickListener listener = new OnTitleClickListener();

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        TextView left = button("返回");
        titleView = button("");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        TextView right = button("关闭");
        addView(left);
        // Width 0 with weight 1 lets the title fill whatever the side cells leave, and together
        // with single line mode a long title stays on one line between the buttons.
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(right);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick(v);
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(v);
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(v);
            }
        });
    }

    public TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        // 12 dp turned into pixels and truncated by the cast, e.g. density 3.0 gives 36 px,
        // density 1.5 gives 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Back asks onTitleClick by default; close finishes the screen.
     */
    public static class OnTitleClickListener {

        public void onTitleClick(View v) {
        }

        /**
         * By default back does the same as a title tap, so overriding onTitleClick alone covers
         * both.
         */
        public void onLeftClick(View v) {
            onTitleClick(v);
        }

        public void onRightClick(View v) {
            // Only an Activity context can be finished; in any other context the tap does nothing.
            if (v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).finish();
            }
        }
    }
}
