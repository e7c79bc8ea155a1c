/*
 * Stand-in for the TopOn (AnyThink) SDK's native ad loader: one plain ad view, made on first
 * request.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.ATAds;

import standin.AdStandIn;

public class ATNative {
    public View view;

    public View getAdView(Context context) {
        if (view == null) {
            view = AdStandIn.plainView(context, ATAds.COLOUR);
        }
        return view;
    }
}
