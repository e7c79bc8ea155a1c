package ads.promo;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import ads.callback.AdErrorListener;
import ads.callback.InterstitialAdListener;
import ads.callback.RewardVideoAdListener;
import ads.callback.SplashAdListener;

/**
 * What the four ad source loaders share. A load is picked by its listener: a splash, a reward
 * video, else an interstitial. An interstitial loaded with no listener is kept ready until showAd
 * hands it over; the next onAdClose clears it.
 */
public abstract class AdSourceLoader<T> {
    public T readyAd;

    public abstract void loadSplashAd(String code, SplashAdListener listener);

    public abstract void loadInterstitialAd(String code, InterstitialAdListener listener);

    public abstract void loadRewardAd(String code, RewardVideoAdListener listener);

    /**
     * Points the ad's own listener at the given one and hands the ad to its loaded callback.
     */
    public abstract void handOver(T ad, InterstitialAdListener listener);

    public void loadAd(String code, AdErrorListener listener) {
        if (listener instanceof SplashAdListener) {
            loadSplashAd(code, (SplashAdListener) listener);
        } else if (listener instanceof RewardVideoAdListener) {
            loadRewardAd(code, (RewardVideoAdListener) listener);
        } else {
            loadInterstitialAd(code, (InterstitialAdListener) listener);
        }
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    public void showAd(InterstitialAdListener listener) {
        handOver(readyAd, listener);
    }

    public void onAdClose() {
        readyAd = null;
    }

    public void interstitialLoaded(T ad, InterstitialAdListener listener) {
        if (listener == null) {
            readyAd = ad;
        } else {
            handOver(ad, listener);
        }
    }

    public void loadFailed(AdErrorListener listener, int code, String msg) {
        if (listener == null) {
            return;
        }
        listener.onError(code, msg);
        if (listener instanceof InterstitialAdListener) {
            ((InterstitialAdListener) listener).onAdLoadFailed();
        }
    }

    /**
     * A splash ad's show and end, from any network, as SplashAdListener's inShow and inClose.
     */
    public static class SplashReport implements TTSplashAd.Listener, SplashAD.Listener, ATSplashAd.Listener {
        public SplashAdListener listener;

        public SplashReport(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onShow() {
            listener.inShow();
        }

        @Override
        public void onEnd() {
            listener.inClose();
        }
    }

    public static class InterstitialReport implements TTNativeExpressAd.Listener, UnifiedInterstitialAD.Listener, KsInterstitialAd.Listener, ATInterstitial.Listener {
        public InterstitialAdListener listener;

        public InterstitialReport(InterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onShow() {
            listener.inShow();
        }

        @Override
        public void onClose() {
            listener.inClose();
        }
    }

    /**
     * A video's steps as RewadActivity reads them: reward verified means played to the end, and
     * so does a full-screen video's completion, as it has no reward.
     */
    public static class VideoReport implements TTRewardVideoAd.Listener, TTFullScreenVideoAd.Listener, RewardVideoAD.Listener, KsRewardVideoAd.Listener, KsFullScreenVideoAd.Listener, ATRewardVideoAd.Listener {
        public RewardVideoAdListener listener;
        public boolean fullScreen;

        public VideoReport(RewardVideoAdListener listener, boolean fullScreen) {
            this.listener = listener;
            this.fullScreen = fullScreen;
        }

        @Override
        public void onShow() {
            listener.inShow();
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoComplete();
            if (fullScreen) {
                listener.onVideoPlayEnd();
            }
        }

        @Override
        public void onRewardVerify() {
            listener.onVideoPlayEnd();
        }

        @Override
        public void onClose() {
            listener.inClose();
        }

        @Override
        public void onVideoError() {
            listener.onRewardVideoError();
        }
    }
}
