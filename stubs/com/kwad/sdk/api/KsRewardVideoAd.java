/*
 * Stand-in for the Kuaishou (KS) SDK's reward video: shown, played to the end, reward verified,
 * closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsRewardVideoAd extends AdStandIn.Video {
    public KsRewardVideoAd() {
        super(KsAds.COLOUR, true);
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        play(activity);
    }
}
