package ads.promo;

import ads.callback.AdErrorListener;
import ads.callback.InterstitialAdListener;
import ads.callback.RewardVideoAdListener;
import ads.callback.SplashAdListener;
import standin.AdStandIn;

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
     * A load's callback; a failed load goes to loadFailed.
     */
    public abstract class Answer<A> implements AdStandIn.Callback<A> {
        public AdErrorListener errorListener;

        public Answer(AdErrorListener errorListener) {
            this.errorListener = errorListener;
        }

        @Override
        public void onError(int code, String msg) {
            loadFailed(errorListener, code, msg);
        }
    }

    public Answer<T> interstitialAnswer(final InterstitialAdListener listener) {
        return new Answer<T>(listener) {
            @Override
            public void onLoaded(T ad) {
                interstitialLoaded(ad, listener);
            }
        };
    }

    /**
     * A splash ad's show and end, from any network, as SplashAdListener's inShow and inClose.
     */
    public static class SplashReport implements AdStandIn.Shown.Listener {
        public SplashAdListener listener;

        public SplashReport(SplashAdListener listener) {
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

    public static class InterstitialReport implements AdStandIn.Shown.Listener {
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
    public static class VideoReport implements AdStandIn.Video.Listener {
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
