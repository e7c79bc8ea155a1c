package ads.promo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.ATAds;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;

import ads.AdConstants;
import ads.callback.AdErrorListener;
import ads.callback.FeedAdListener;
import ads.callback.InterstitialAdListener;
import ads.callback.RewardVideoAdListener;
import ads.callback.SplashAdListener;

/**
 * Ad source "8": the TopOn (AnyThink) mediation, with splash, banner, native, interstitial and
 * reward video ads.
 * It is on when AdConstants holds the TopOn app id (bannerPosId) and key (nativePosId); the
 * other sources are then its networks, and switching to another source after a failed reward ad
 * (RewadActivity's fallback) is on with it.
 */
public class AdSourceSwitcher extends AdSourceLoader<ATInterstitial> {
    public static volatile AdSourceSwitcher instance;

    public static AdSourceSwitcher getInstance() {
        if (instance == null) {
            synchronized (AdSourceSwitcher.class) {
                if (instance == null) {
                    instance = new AdSourceSwitcher();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(AdConstants.bannerPosId) && !TextUtils.isEmpty(AdConstants.nativePosId);
    }

    public boolean isFallbackDisabled() {
        return !isEnabled();
    }

    public void init(Context context) {
        ATAds.init(context, AdConstants.bannerPosId, AdConstants.nativePosId);
        FeedAdManager.getInstance().init(context);
        SecondAdSourceLoader.getInstance().init(context);
        FirstAdSourceLoader.getInstance().init(context);
    }

    /**
     * The interstitial is shown on the activity its listener picks.
     */
    public void preloadAd(Activity activity, String code, AdErrorListener listener) {
        loadAd(code, listener);
    }

    /**
     * Ad type "1" (AdConstants.typeOne) loads a banner, a view made with the given context; any
     * other type a native ad.
     */
    public void loadExpressAd(Context context, String code, String type, final FeedAdListener listener) {
        if (AdConstants.typeOne.equals(type)) {
            ATAds.loadBanner(context, code, new Answer<ATBannerView>(listener) {
                @Override
                public void onLoaded(ATBannerView ad) {
                    listener.onTopOnBannerLoaded(ad);
                }
            });
        } else {
            ATAds.loadNative(code, new Answer<ATNative>(listener) {
                @Override
                public void onLoaded(ATNative ad) {
                    listener.onTopOnNativeLoaded(ad);
                }
            });
        }
    }

    @Override
    public void loadSplashAd(String code, final SplashAdListener listener) {
        ATAds.loadSplash(code, new Answer<ATSplashAd>(listener) {
            @Override
            public void onLoaded(ATSplashAd ad) {
                ad.setListener(new SplashReport(listener));
                listener.inSuccess(ad);
            }
        });
    }

    @Override
    public void loadInterstitialAd(String code, final InterstitialAdListener listener) {
        ATAds.loadInterstitial(code, interstitialAnswer(listener));
    }

    @Override
    public void handOver(ATInterstitial ad, InterstitialAdListener listener) {
        ad.setListener(new InterstitialReport(listener));
        listener.onTopOnAdLoaded(ad);
    }

    @Override
    public void loadRewardAd(String code, final RewardVideoAdListener listener) {
        ATAds.loadRewardVideo(code, new Answer<ATRewardVideoAd>(listener) {
            @Override
            public void onLoaded(ATRewardVideoAd ad) {
                ad.setListener(new VideoReport(listener, false));
                listener.onTopOnRewardLoaded(ad);
            }
        });
    }
}
