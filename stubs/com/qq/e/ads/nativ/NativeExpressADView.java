/*
 * Stand-in for the Tencent (GDT) SDK's native express ad view: a plain ad view.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
        addView(AdStandIn.plainView(context, GdtAds.COLOUR));
    }
}
