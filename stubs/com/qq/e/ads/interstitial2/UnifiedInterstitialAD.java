/*
 * Stand-in for the Tencent (GDT) SDK's interstitial: a plain view over the activity, shown, then
 * closed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class UnifiedInterstitialAD extends AdStandIn.Shown {
    public UnifiedInterstitialAD() {
        super(GdtAds.COLOUR);
    }

    public void show(Activity activity) {
        play(activity);
    }
}
