/*
 * Stand-in for the TopOn (AnyThink) SDK's reward video: ready until played; shown, played to the
 * end, reward verified, closed.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATRewardVideoAd extends AdStandIn.Video {
    public ATRewardVideoAd() {
        super(ATAds.COLOUR, true);
    }

    public boolean isAdReady() {
        return !played;
    }

    public void show(Activity activity) {
        play(activity);
    }
}
