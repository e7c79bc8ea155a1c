/*
 * Loads Pangle ads through TTAds and passes each one to the listener's Toutiao callback, after
 * pointing the ad's own events at a SplashReport, InterstitialReport or VideoReport from
 * AdSourceLoader. init gives TTAds.init the app id held in AdConstants.splashPosId, and
 * AdSourceSwitcher.init calls it. Interstitials are express ads: loaded with a listener they go
 * straight to handOver, loaded without one they wait in readyAd until showAd. A failed load
 * reaches the listener through Answer.onError and loadFailed.
 */
package ads.promo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAds;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import ads.AdConstants;
import ads.callback.FeedAdListener;
import ads.callback.InterstitialAdListener;
import ads.callback.RewardVideoAdListener;
import ads.callback.SplashAdListener;

/**
 * Ad source "1": Pangle (TT) splash, feed, interstitial, reward and full-screen video ads.
 */
public class FirstAdSourceLoader extends AdSourceLoader<TTNativeExpressAd> {
    /**
     * Made once by getInstance; volatile, so a thread that sees it set also sees a fully built
     * loader under the double-checked lock.
     */
    public static volatile FirstAdSourceLoader instance;

    public static FirstAdSourceLoader getInstance() {
        if (instance == null) {
            synchronized (FirstAdSourceLoader.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // making a loader.
                if (instance == null) {
                    instance = new FirstAdSourceLoader();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        TTAds.init(context, AdConstants.splashPosId);
    }

    @Override
    public void loadSplashAd(String code, final SplashAdListener listener) {
        TTAds.loadSplash(code, new Answer<TTSplashAd>(listener) {
            @Override
            public void onLoaded(TTSplashAd ad) {
                // The report is set before inSuccess, so an ad shown from inSuccess already sends
                // inShow and inClose to the same listener.
                ad.setListener(new SplashReport(listener));
                listener.inSuccess(ad);
            }
        });
    }

    /**
     * The express view takes the width of the row it is put in, so width and height are not
     * needed.
     */
    public void loadFeedAd(String code, int count, float width, float height, final FeedAdListener listener) {
        TTAds.loadExpress(code, count, new Answer<List<TTNativeExpressAd>>(listener) {
            @Override
            public void onLoaded(List<TTNativeExpressAd> ads) {
                listener.onToutiaoFeedLoaded(ads);
            }
        });
    }

    @Override
    public void loadInterstitialAd(String code, final InterstitialAdListener listener) {
        // An interstitial here is a single express ad: a count of 1 is asked for, and the first ad
        // of the list is taken.
        TTAds.loadExpress(code, 1, new Answer<List<TTNativeExpressAd>>(listener) {
            @Override
            public void onLoaded(List<TTNativeExpressAd> ads) {
                // interstitialLoaded keeps the ad in readyAd when listener is null; otherwise it
                // hands the ad over at once.
                interstitialLoaded(ads.get(0), listener);
            }
        });
    }

    @Override
    public void handOver(TTNativeExpressAd ad, InterstitialAdListener listener) {
        // handOver also serves showAd, so the ad's events go to the listener that shows it, not
        // the one that loaded it.
        ad.setListener(new InterstitialReport(listener));
        listener.onToutiaoAdLoaded(ad);
    }

    /**
     * A reward video loaded with no listener (Cartoon's background load) has no one to go to.
     */
    @Override
    public void loadRewardAd(String code, final RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        TTAds.loadRewardVideo(code, new Answer<TTRewardVideoAd>(listener) {
            @Override
            public void onLoaded(TTRewardVideoAd ad) {
                // false: for a reward video only onRewardVerify counts as played to the end, not
                // onVideoComplete.
                ad.setListener(new VideoReport(listener, false));
                listener.onToutiaoRewardLoaded(ad);
            }
        });
    }

    public void loadReward(String code, RewardVideoAdListener listener) {
        // Same path as loadRewardAd, so a null listener ends the call here too.
        loadRewardAd(code, listener);
    }

    /**
     * A full-screen video, for RewadActivity's channel five.
     */
    public void loadInterstitial(String code, final RewardVideoAdListener listener) {
        TTAds.loadFullScreenVideo(code, new Answer<TTFullScreenVideoAd>(listener) {
            @Override
            public void onLoaded(TTFullScreenVideoAd ad) {
                // true: with no reward step, onVideoComplete also fires onVideoPlayEnd.
                ad.setListener(new VideoReport(listener, true));
                listener.onToutiaoFullScreenLoaded(ad);
            }
        });
    }
}
