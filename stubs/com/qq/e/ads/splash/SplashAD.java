/*
 * Stand-in for the Tencent (GDT) SDK's splash ad: a plain view put in the container that reports
 * shown once on screen, then its end.
 */
package com.qq.e.ads.splash;

import android.view.ViewGroup;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class SplashAD extends AdStandIn {
    public interface Listener {
        void onShow();

        void onEnd();
    }

    public Listener listener;

    public SplashAD() {
        super(GdtAds.COLOUR, 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.addView(splashView(container.getContext()));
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
