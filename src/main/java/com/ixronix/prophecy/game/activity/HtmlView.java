package com.ixronix.prophecy.game.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebActivity's web view: pages run their scripts and keep DOM storage.
 */
public class HtmlView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
