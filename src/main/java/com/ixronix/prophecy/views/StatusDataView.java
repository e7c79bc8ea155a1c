/*
 * Covers a list or page with one of four states, and hides entirely for content. A single method,
 * show, drives every state by setting the visibility of three fixed children: spinner, message and
 * retry button. All the other showing and hiding methods are aliases that forward to it with a
 * state and a message. The retry button is the only link back to the owner, through the refresh
 * listener.
 */
package com.ixronix.prophecy.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for a list or page while it has nothing to show: loading (a spinner and a text),
 * empty or error (a text and a retry button that asks the refresh listener to load again), a hint
 * (a text alone), or hidden once the content is there.
 */
public class StatusDataView extends LinearLayout {
    /**
     * STATE_CONTENT hides the view entirely; the other states below control which of the three
     * children are visible.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_HINT = 4;

    /**
     * Starts as content, and the constructor's reset applies it, so a new view is hidden until a
     * state is shown.
     */
    public int state = STATE_CONTENT;
    public final ProgressBar progressBar;
    public final TextView messageView;
    public final TextView retryView;
    public OnRefreshListener listener;

    public StatusDataView(Context context) {
        this(context, null);
    }

    public StatusDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, dp(24), 0, dp(24));
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#666666"));
        // textSize() runs inside the constructor, so a subclass override must not depend on its
        // own fields, which are not yet set at that point; DataStatusMini's override returns a
        // constant.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize());
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(dp(16), dp(8), dp(16), dp(8));
        retryView = new TextView(context);
        retryView.setText("重新加载");
        retryView.setTextColor(Color.WHITE);
        retryView.setBackgroundColor(Color.parseColor("#FF7800"));
        retryView.setPadding(dp(20), dp(6), dp(20), dp(6));
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing. With one, the view first switches to
                // loading, which hides the button, so a second tap cannot fire before the owner's
                // answer arrives.
                if (listener != null) {
                    showLoading();
                    listener.onRefresh();
                }
            }
        });
        // The children are added in a fixed order: spinner, message, then retry button.
        addView(progressBar, new LayoutParams(dp(36), dp(36)));
        addView(messageView);
        addView(retryView);
        reset();
    }

    public float textSize() {
        return 14;
    }

    public int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 6dp at density
        // 1.75 is 10.5 and becomes 11, not 10.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Content hides the whole view, loading shows the spinner, and only empty and error show the
     * retry button. Hint shows the text alone. The message is set in every case, including an
     * empty string for content.
     */
    public void show(int state, String message) {
        this.state = state;
        setVisibility(state == STATE_CONTENT ? GONE : VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        messageView.setText(message);
        retryView.setVisibility(state == STATE_EMPTY || state == STATE_ERROR ? VISIBLE : GONE);
    }

    public void showLoading(String message) {
        show(STATE_LOADING, message);
    }

    /**
     * The default loading text is fixed here rather than passed in.
     */
    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * showLoadingView, showEmptyView and showErrorView each forward to their short-named method,
     * so either name gives the same result.
     */
    public void showLoadingView() {
        showLoading();
    }

    public void showEmpty(String message) {
        show(STATE_EMPTY, message);
    }

    public void showEmptyView(String message) {
        showEmpty(message);
    }

    public void showError(String message) {
        show(STATE_ERROR, message);
    }

    public void showErrorView(String message) {
        showError(message);
    }

    /**
     * A network error has no state of its own and shows exactly like any other error, retry button
     * included.
     */
    public void showNetworkError(String message) {
        showError(message);
    }

    public void showHint(String message) {
        show(STATE_HINT, message);
    }

    public void showContent() {
        show(STATE_CONTENT, "");
    }

    /**
     * hide, hideStatus, hideLoading and reset all end in showContent, so each one hides the whole
     * view whatever the current state.
     */
    public void hide() {
        showContent();
    }

    public void hideStatus() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void reset() {
        showContent();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
