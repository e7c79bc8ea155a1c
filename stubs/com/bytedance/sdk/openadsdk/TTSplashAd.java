/*
 * Stand-in for the Pangle (TT) SDK's splash ad: a plain view that reports shown once on screen,
 * then its end.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import standin.AdStandIn;

public class TTSplashAd extends AdStandIn.Shown {
    public TTSplashAd() {
        super(TTAds.COLOUR);
    }

    public View getSplashView() {
        return splashView(TTAds.context);
    }
}
