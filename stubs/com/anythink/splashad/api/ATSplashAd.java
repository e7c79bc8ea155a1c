/*
 * Stand-in for the TopOn (AnyThink) SDK's splash ad: a plain view put in the container that
 * reports shown once on screen, then its end.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATSplashAd extends AdStandIn.Shown {
    public ATSplashAd() {
        super(ATAds.COLOUR);
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(splashView(activity));
    }
}
