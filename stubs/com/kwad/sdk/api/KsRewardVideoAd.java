/*
 * Stand-in for the Kuaishou (KS) SDK's reward video: shown, played to the end, reward verified,
 * closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsRewardVideoAd extends AdStandIn {
    public interface Listener {
        void onShow();

        void onVideoComplete();

        void onRewardVerify();

        void onClose();

        void onVideoError();
    }

    public Listener listener;

    public KsRewardVideoAd() {
        super(KsAds.COLOUR, 4);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
