/*
 * Stand-in for the Pangle (TT) SDK's set-up and loads, an API of this project's own: loads answer
 * on the main looper and fail until init gets an app id. No network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class TTAds {
    public static final int COLOUR = 0xFF1E88E5;
    public static Context context;

    public static void init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            TTAds.context = context.getApplicationContext();
        }
    }

    public static void loadSplash(String code, AdStandIn.Callback<TTSplashAd> callback) {
        AdStandIn.answer(context != null, code, new TTSplashAd(), callback);
    }

    /**
     * Express ads serve as feed ads and as interstitials.
     */
    public static void loadExpress(String code, int count, AdStandIn.Callback<List<TTNativeExpressAd>> callback) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new TTNativeExpressAd());
        }
        AdStandIn.answer(context != null, code, ads, callback);
    }

    public static void loadRewardVideo(String code, AdStandIn.Callback<TTRewardVideoAd> callback) {
        AdStandIn.answer(context != null, code, new TTRewardVideoAd(), callback);
    }

    public static void loadFullScreenVideo(String code, AdStandIn.Callback<TTFullScreenVideoAd> callback) {
        AdStandIn.answer(context != null, code, new TTFullScreenVideoAd(), callback);
    }
}
