package ads.promo;

import android.content.Context;

import com.kwad.sdk.api.KsAds;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;

import ads.AdConstants;
import ads.callback.FeedAdListener;
import ads.callback.InterstitialAdListener;
import ads.callback.RewardVideoAdListener;
import ads.callback.SplashAdListener;

/**
 * Ad source "5": Kuaishou (KS) splash, feed, interstitial, reward and full-screen video ads.
 */
public class FeedAdManager extends AdSourceLoader<KsInterstitialAd> {
    public static volatile FeedAdManager instance;
    /**
     * The splash ad on screen, held from its load until closeAd.
     */
    public KsSplashScreenAd splashAd;

    public static FeedAdManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager.class) {
                if (instance == null) {
                    instance = new FeedAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        KsAds.init(context, AdConstants.interstitialPosId);
    }

    /**
     * The splash's show events reach the listener through the fragment SplashActivity asks the
     * ad for; the code goes with it as its channel id.
     */
    @Override
    public void loadSplashAd(final String code, final SplashAdListener listener) {
        KsAds.loadSplash(code, new Answer<KsSplashScreenAd>(listener) {
            @Override
            public void onLoaded(KsSplashScreenAd ad) {
                splashAd = ad;
                listener.inSuccess(ad, code);
            }
        });
    }

    public void closeAd() {
        splashAd = null;
    }

    public void loadFeedAd(String code, int count, final FeedAdListener listener) {
        KsAds.loadFeed(code, count, new Answer<List<KsFeedAd>>(listener) {
            @Override
            public void onLoaded(List<KsFeedAd> ads) {
                listener.onKsFeedLoaded(ads);
            }
        });
    }

    @Override
    public void loadInterstitialAd(String code, final InterstitialAdListener listener) {
        KsAds.loadInterstitial(code, interstitialAnswer(listener));
    }

    @Override
    public void handOver(KsInterstitialAd ad, InterstitialAdListener listener) {
        ad.setListener(new InterstitialReport(listener));
        listener.onKsAdLoaded(ad);
    }

    /**
     * A reward video loaded with no listener (Cartoon's background load) has no one to go to.
     */
    @Override
    public void loadRewardAd(String code, final RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        KsAds.loadRewardVideo(code, new Answer<KsRewardVideoAd>(listener) {
            @Override
            public void onLoaded(KsRewardVideoAd ad) {
                ad.setListener(new VideoReport(listener, false));
                listener.onKsRewardLoaded(ad);
            }
        });
    }

    public void requestAlternateAd(String code, RewardVideoAdListener listener) {
        loadRewardAd(code, listener);
    }

    /**
     * A full-screen video, for RewadActivity's channel five.
     */
    public void requestAd(String code, final RewardVideoAdListener listener) {
        KsAds.loadFullScreenVideo(code, new Answer<KsFullScreenVideoAd>(listener) {
            @Override
            public void onLoaded(KsFullScreenVideoAd ad) {
                ad.setListener(new VideoReport(listener, true));
                listener.onKsFullScreenLoaded(ad);
            }
        });
    }
}
