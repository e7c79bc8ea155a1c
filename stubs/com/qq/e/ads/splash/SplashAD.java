/*
 * Stand-in for the Tencent (GDT) SDK's splash ad: a plain view put in the container that reports
 * shown once on screen, then its end.
 */
package com.qq.e.ads.splash;

import android.view.ViewGroup;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class SplashAD extends AdStandIn.Shown {
    public SplashAD() {
        super(GdtAds.COLOUR);
    }

    public void showAd(ViewGroup container) {
        container.addView(splashView(container.getContext()));
    }
}
