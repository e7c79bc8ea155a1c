/*
 * Stand-in for the TopOn (AnyThink) SDK's reward video: ready until played; shown, played to the
 * end, reward verified, closed.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATRewardVideoAd extends AdStandIn {
    public interface Listener {
        void onShow();

        void onVideoComplete();

        void onRewardVerify();

        void onClose();

        void onVideoError();
    }

    public Listener listener;

    public ATRewardVideoAd() {
        super(ATAds.COLOUR, 4);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return !played;
    }

    public void show(Activity activity) {
        play(activity);
    }

    @Override
    public void onStep(int step) {
        if (step == ERROR) {
            listener.onVideoError();
        } else if (step == 0) {
            listener.onShow();
        } else if (step == 1) {
            listener.onVideoComplete();
        } else if (step == 2) {
            listener.onRewardVerify();
        } else {
            listener.onClose();
        }
    }
}
