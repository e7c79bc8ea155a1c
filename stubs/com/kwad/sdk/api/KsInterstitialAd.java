/*
 * Stand-in for the Kuaishou (KS) SDK's interstitial: a plain view over the activity, shown, then
 * closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsInterstitialAd extends AdStandIn.Shown {
    public KsInterstitialAd() {
        super(KsAds.COLOUR);
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        play(activity);
    }
}
