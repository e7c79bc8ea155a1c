/*
 * Stand-in for the Kuaishou (KS) SDK's full-screen video: shown, played to the end, closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsFullScreenVideoAd extends AdStandIn.Video {
    public KsFullScreenVideoAd() {
        super(KsAds.COLOUR, false);
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        play(activity);
    }
}
