/*
 * Stand-in for the Kuaishou (KS) SDK's full-screen video: shown, played to the end, closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsFullScreenVideoAd extends AdStandIn {
    public interface Listener {
        void onShow();

        void onVideoComplete();

        void onClose();

        void onVideoError();
    }

    public Listener listener;

    public KsFullScreenVideoAd() {
        super(KsAds.COLOUR, 3);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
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
        } else {
            listener.onClose();
        }
    }
}
