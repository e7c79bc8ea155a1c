/*
 * Stand-in for the TopOn (AnyThink) SDK's interstitial: a plain view over the activity, shown,
 * then closed.
 */
package com.anythink.interstitial.api;

import android.app.Activity;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATInterstitial extends AdStandIn {
    public interface Listener {
        void onShow();

        void onClose();
    }

    public Listener listener;

    public ATInterstitial() {
        super(ATAds.COLOUR, 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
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
