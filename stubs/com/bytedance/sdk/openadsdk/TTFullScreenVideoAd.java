/*
 * Stand-in for the Pangle (TT) SDK's full-screen video: shown, played to the end, closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdStandIn;

public class TTFullScreenVideoAd extends AdStandIn {
    public interface Listener {
        void onShow();

        void onVideoComplete();

        void onClose();

        void onVideoError();
    }

    public Listener listener;

    public TTFullScreenVideoAd() {
        super(TTAds.COLOUR, 3);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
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
