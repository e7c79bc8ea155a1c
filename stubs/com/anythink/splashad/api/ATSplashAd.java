/*
 * Stand-in for the TopOn (AnyThink) SDK's splash ad: a plain view put in the container that
 * reports shown once on screen, then its end.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATSplashAd extends AdStandIn {
    public interface Listener {
        void onShow();

        void onEnd();
    }

    public Listener listener;

    public ATSplashAd() {
        super(ATAds.COLOUR, 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(splashView(activity));
    }

    @Override
    public void onStep(int step) {
        if (step == 0) {
            listener.onShow();
        } else if (step == 1) {
            listener.onEnd();
        }
    }
}
