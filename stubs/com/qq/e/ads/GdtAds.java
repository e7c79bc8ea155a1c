/*
 * Stand-in for the Tencent (GDT) SDK's set-up and loads, an API of this project's own: loads
 * answer on the main looper and fail until init gets an app id. No network.
 */
package com.qq.e.ads;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import standin.AdStandIn;

public class GdtAds {
    public static final int COLOUR = 0xFF43A047;
    public static Context context;

    public static void init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            GdtAds.context = context.getApplicationContext();
        }
    }

    public static void loadSplash(String code, AdStandIn.Callback<SplashAD> callback) {
        AdStandIn.answer(context != null, code, new SplashAD(), callback);
    }

    public static void loadInterstitial(String code, AdStandIn.Callback<UnifiedInterstitialAD> callback) {
        AdStandIn.answer(context != null, code, new UnifiedInterstitialAD(), callback);
    }

    public static void loadRewardVideo(String code, AdStandIn.Callback<RewardVideoAD> callback) {
        AdStandIn.answer(context != null, code, new RewardVideoAD(), callback);
    }

    /**
     * Banner and native express ads are views, made with the context they are shown in.
     */
    public static void loadBanner(Context context, String code, AdStandIn.Callback<UnifiedBannerView> callback) {
        AdStandIn.answer(GdtAds.context != null, code, new UnifiedBannerView(context), callback);
    }

    public static void loadNativeExpress(Context context, String code, AdStandIn.Callback<NativeExpressADView> callback) {
        AdStandIn.answer(GdtAds.context != null, code, new NativeExpressADView(context), callback);
    }
}
