/*
 * Stand-in for the Kuaishou (KS) SDK's feed ad: one plain view, made on first request.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class KsFeedAd {
    public transient View view;

    public View getFeedView(Context context) {
        if (view == null) {
            view = AdStandIn.plainView(context, KsAds.COLOUR);
        }
        return view;
    }
}
