/*
 * Stand-in for the Pangle (TT) SDK's full-screen video: shown, played to the end, closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdStandIn;

public class TTFullScreenVideoAd extends AdStandIn.Video {
    public TTFullScreenVideoAd() {
        super(TTAds.COLOUR, false);
    }

    public void showFullScreenVideoAd(Activity activity) {
        play(activity);
    }
}
