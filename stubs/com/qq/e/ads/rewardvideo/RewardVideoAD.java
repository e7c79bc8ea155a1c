/*
 * Stand-in for the Tencent (GDT) SDK's reward video: shown, played to the end, reward verified,
 * closed.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class RewardVideoAD extends AdStandIn.Video {
    public RewardVideoAD() {
        super(GdtAds.COLOUR, true);
    }

    public void showAD(Activity activity) {
        play(activity);
    }
}
