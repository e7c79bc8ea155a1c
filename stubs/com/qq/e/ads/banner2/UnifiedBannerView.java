/*
 * Stand-in for the Tencent (GDT) SDK's banner view: a plain ad view.
 */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
        addView(AdStandIn.plainView(context, GdtAds.COLOUR));
    }
}
