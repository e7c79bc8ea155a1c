/*
 * Stand-in for the TopOn (AnyThink) mediation SDK's set-up and loads, an API of this project's
 * own: loads answer on the main looper and fail until init gets an app id and key. No network.
 */
package com.anythink.core;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;

import standin.AdStandIn;

public class ATAds {
    public static final int COLOUR = 0xFF8E24AA;
    public static Context context;

    public static void init(Context context, String appId, String appKey) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            ATAds.context = context.getApplicationContext();
        }
    }

    public static void loadSplash(String code, AdStandIn.Callback<ATSplashAd> callback) {
        AdStandIn.answer(context != null, code, new ATSplashAd(), callback);
    }

    public static void loadInterstitial(String code, AdStandIn.Callback<ATInterstitial> callback) {
        AdStandIn.answer(context != null, code, new ATInterstitial(), callback);
    }

    public static void loadRewardVideo(String code, AdStandIn.Callback<ATRewardVideoAd> callback) {
        AdStandIn.answer(context != null, code, new ATRewardVideoAd(), callback);
    }

    /**
     * A banner is a view, made with the context it is shown in.
     */
    public static void loadBanner(Context context, String code, AdStandIn.Callback<ATBannerView> callback) {
        AdStandIn.answer(ATAds.context != null, code, new ATBannerView(context), callback);
    }

    public static void loadNative(String code, AdStandIn.Callback<ATNative> callback) {
        AdStandIn.answer(context != null, code, new ATNative(), callback);
    }
}
