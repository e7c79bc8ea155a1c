/*
 * Stand-in for the TopOn (AnyThink) SDK's interstitial: a plain view over the activity, shown,
 * then closed.
 */
package com.anythink.interstitial.api;

import android.app.Activity;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATInterstitial extends AdStandIn.Shown {
    public ATInterstitial() {
        super(ATAds.COLOUR);
    }

    public void show(Activity activity) {
        play(activity);
    }
}
