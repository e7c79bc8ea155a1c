/*
 * Stand-in for the Pangle (TT) SDK's express ad: a plain feed view once rendered, or an
 * interstitial shown over an activity.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.AdStandIn;

public class TTNativeExpressAd extends AdStandIn.Shown {
    public transient View view;

    public TTNativeExpressAd() {
        super(TTAds.COLOUR);
    }

    public void render() {
        view = plainView(TTAds.context, colour);
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        play(activity);
    }
}
