/*
 * Stand-in for the Tencent (GDT) SDK's reward video: shown, played to the end, reward verified,
 * closed.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class RewardVideoAD extends AdStandIn {
    public interface Listener {
        void onShow();

        void onVideoComplete();

        void onRewardVerify();

        void onClose();

        void onVideoError();
    }

    public Listener listener;

    public RewardVideoAD() {
        super(GdtAds.COLOUR, 4);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showAD(Activity activity) {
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
