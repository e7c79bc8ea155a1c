/*
 * Loads Tencent ads through GdtAds and passes each one to the listener's Gdt callback, after
 * routing the ad's own events through AdSourceLoader's report classes. init gives GdtAds.init the
 * app id held in AdConstants.rewardPosId. The overloads that take a container or an activity drop
 * that argument and fall through to the shared paths: loadAd picks splash, reward or interstitial
 * from the listener's type. Any failed load reaches the listener through Answer.onError and
 * loadFailed.
 */
package ads.promo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.GdtAds;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import ads.AdConstants;
import ads.callback.FeedAdListener;
import ads.callback.InterstitialAdListener;
import ads.callback.RewardVideoAdListener;
import ads.callback.SplashAdListener;

/**
 * Ad source "3": Tencent (GDT) splash, banner, native express, interstitial and reward video ads.
 */
public class SecondAdSourceLoader extends AdSourceLoader<UnifiedInterstitialAD> {
    /**
     * Made once by getInstance; volatile, so the double-checked lock hands out only a fully built
     * loader.
     */
    public static volatile SecondAdSourceLoader instance;

    public static SecondAdSourceLoader getInstance() {
        if (instance == null) {
            synchronized (SecondAdSourceLoader.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // making a loader.
                if (instance == null) {
                    instance = new SecondAdSourceLoader();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        GdtAds.init(context, AdConstants.rewardPosId);
    }

    /**
     * The splash goes into the container when the listener's inSuccess shows it; with no
     * listener an interstitial is loaded and kept ready.
     */
    public void loadAd(String code, ViewGroup container, SplashAdListener listener) {
        // The container is not passed on. A null listener fails both instanceof checks in loadAd,
        // which is why no listener ends in the interstitial path.
        loadAd(code, listener);
    }

    /**
     * The interstitial is shown on the activity its listener picks.
     */
    public void loadInterstitialAd(String code, Activity activity, InterstitialAdListener listener) {
        // The activity is dropped; this form only forwards to the two-argument override below.
        loadInterstitialAd(code, listener);
    }

    /**
     * Ad type "1" (AdConstants.typeOne) loads a banner, any other type a native express ad; both
     * are views made with the given context.
     */
    public void loadExpressAd(Context context, String code, String type, final FeedAdListener listener) {
        // typeOne.equals(type) does not throw on a null type, so null loads a native express ad.
        if (AdConstants.typeOne.equals(type)) {
            // A failure of either view goes through loadFailed to the FeedAdListener's onError.
            GdtAds.loadBanner(context, code, new Answer<UnifiedBannerView>(listener) {
                @Override
                public void onLoaded(UnifiedBannerView ad) {
                    listener.onGdtBannerLoaded(ad);
                }
            });
        } else {
            GdtAds.loadNativeExpress(context, code, new Answer<NativeExpressADView>(listener) {
                @Override
                public void onLoaded(NativeExpressADView ad) {
                    listener.onGdtFeedLoaded(ad);
                }
            });
        }
    }

    @Override
    public void loadSplashAd(String code, final SplashAdListener listener) {
        GdtAds.loadSplash(code, new Answer<SplashAD>(listener) {
            @Override
            public void onLoaded(SplashAD ad) {
                // Set before inSuccess, so a splash shown from inSuccess already reports inShow
                // and inClose.
                ad.setListener(new SplashReport(listener));
                listener.inSuccess(ad);
            }
        });
    }

    @Override
    public void loadInterstitialAd(String code, final InterstitialAdListener listener) {
        // interstitialAnswer sends the ad to interstitialLoaded: kept in readyAd with no listener,
        // otherwise handed over at once.
        GdtAds.loadInterstitial(code, interstitialAnswer(listener));
    }

    @Override
    public void handOver(UnifiedInterstitialAD ad, InterstitialAdListener listener) {
        // Also used by showAd, so events go to the listener that shows the ad.
        ad.setListener(new InterstitialReport(listener));
        listener.onGdtAdLoaded(ad);
    }

    @Override
    public void loadRewardAd(String code, final RewardVideoAdListener listener) {
        GdtAds.loadRewardVideo(code, new Answer<RewardVideoAD>(listener) {
            @Override
            public void onLoaded(RewardVideoAD ad) {
                // false: only onRewardVerify counts as played to the end.
                ad.setListener(new VideoReport(listener, false));
                listener.onGdtRewardLoaded(ad);
            }
        });
    }
}
