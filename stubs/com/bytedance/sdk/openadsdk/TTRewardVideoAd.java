/*
 * Stand-in for the Pangle (TT) SDK's reward video: shown, played to the end, reward verified,
 * closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdStandIn;

public class TTRewardVideoAd extends AdStandIn.Video {
    public TTRewardVideoAd() {
        super(TTAds.COLOUR, true);
    }

    public void showRewardVideoAd(Activity activity) {
        play(activity);
    }
}
