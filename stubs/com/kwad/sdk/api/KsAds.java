/*
 * Stand-in for the Kuaishou (KS) SDK's set-up and loads, an API of this project's own: loads
 * answer on the main looper and fail until init gets an app id. No network.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class KsAds {
    public static final int COLOUR = 0xFFFB8C00;
    public static Context context;

    public static void init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            KsAds.context = context.getApplicationContext();
        }
    }

    public static void loadSplash(String code, AdStandIn.Callback<KsSplashScreenAd> callback) {
        AdStandIn.answer(context != null, code, new KsSplashScreenAd(), callback);
    }

    public static void loadFeed(String code, int count, AdStandIn.Callback<List<KsFeedAd>> callback) {
        List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new KsFeedAd());
        }
        AdStandIn.answer(context != null, code, ads, callback);
    }

    public static void loadInterstitial(String code, AdStandIn.Callback<KsInterstitialAd> callback) {
        AdStandIn.answer(context != null, code, new KsInterstitialAd(), callback);
    }

    public static void loadRewardVideo(String code, AdStandIn.Callback<KsRewardVideoAd> callback) {
        AdStandIn.answer(context != null, code, new KsRewardVideoAd(), callback);
    }

    public static void loadFullScreenVideo(String code, AdStandIn.Callback<KsFullScreenVideoAd> callback) {
        AdStandIn.answer(context != null, code, new KsFullScreenVideoAd(), callback);
    }
}
