/*
 * Stand-in for the Kuaishou (KS) SDK's interstitial: a plain view over the activity, shown, then
 * closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsInterstitialAd extends AdStandIn {
    public interface Listener {
        void onShow();

        void onClose();
    }

    public Listener listener;

    public KsInterstitialAd() {
        super(KsAds.COLOUR, 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        play(activity);
    }

    @Override
    public void onStep(int step) {
        if (step == 0) {
            listener.onShow();
        } else if (step == 1) {
            listener.onClose();
        }
    }
}
