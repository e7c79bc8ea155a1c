/*
 * Stand-in for the Pangle (TT) SDK's splash ad: a plain view that reports shown once on screen,
 * then its end.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import standin.AdStandIn;

public class TTSplashAd extends AdStandIn {
    public interface Listener {
        void onShow();

        void onEnd();
    }

    public Listener listener;

    public TTSplashAd() {
        super(TTAds.COLOUR, 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView(TTAds.context);
    }

    @Override
    public void onStep(int step) {
        if (step == 0) {
            listener.onShow();
        } else if (step == 1) {
            listener.onEnd();
        }
    }
}
