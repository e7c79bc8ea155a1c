/*
 * Stand-in for the TopOn (AnyThink) SDK's banner view: a plain ad view.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATBannerView extends FrameLayout {
    public ATBannerView(Context context) {
        super(context);
        addView(AdStandIn.plainView(context, ATAds.COLOUR));
    }
}
