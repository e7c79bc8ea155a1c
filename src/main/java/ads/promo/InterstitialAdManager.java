/*
 * Decides when and from which of four ad loaders an interstitial is shown. scheduleLoad turns a
 * network-dependent delay into milliseconds, checks connectivity, reward and ad-showing state and
 * a call counter, and then posts showAd on the main thread. showAd shows the first loader that has
 * an ad ready; otherwise it asks the configured source to load with adListener, whose loaded
 * callback shows the ad at once. When an ad closes, adListener tells every loader and preloads the
 * next ad through loadAdBySource with no listener. The singleton, its lazily built handler and
 * loadCount are state shared across these calls.
 */
package ads.promo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.natives.Native;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ads.AdConstants;
import ads.callback.InterstitialAdListener;
import app.main.core.cartoon.AdManager;
import app.core.common.manager.NetworkChecker;
import lib.comic.app.util.AppSettings;

public class InterstitialAdManager {
    public Handler mainHandler;
    public static volatile InterstitialAdManager instance;

    /**
     * Double-checked locking: the volatile field keeps a second thread from seeing a half-built
     * instance, and the inner null check stops two threads that both passed the first check from
     * each creating one.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通过配置的信息，加载指定的广告
     */

    public void loadAdBySource() {
        // Picks one loader by the configured ad source and preloads its ad code with a null
        // listener, so the ad is only cached for a later showAd; a missing config, source or code
        // does nothing, and an unknown source matches no branch.
        final PostConfig postSlot = AdConfigHelper.getInstance().getPostConfig();
        if (postSlot == null || TextUtils.isEmpty(postSlot.getAd_source()) || TextUtils.isEmpty(postSlot.getAd_code())) {
            return;
        }
        if (AdConstants.statusLoaded.equals(postSlot.getAd_source())) {
            FeedAdManager.getInstance().loadAd(postSlot.getAd_code(), null);
        } else if (AdConstants.statusLoading.equals(postSlot.getAd_source())) {
            SecondAdSourceLoader.getInstance().loadAd(postSlot.getAd_code(), null);
        } else if (AdConstants.statusOpen.equals(postSlot.getAd_source())) {
            FirstAdSourceLoader.getInstance().loadAd(postSlot.getAd_code(), null);
        } else if (AdConstants.statusFailed.equals(postSlot.getAd_source())) {
            // Unlike the other three, this source needs an activity, taken from whatever Cartoon
            // holds as the temp activity at this moment.
            AdSourceSwitcher.getInstance().preloadAd(Cartoon.getInstance().getTempActivity(), postSlot.getAd_code(), null);
        }
    }

    /**
     * Passed to the loaders by showAd; each loaded callback shows the ad straight away on
     * Cartoon's temp activity, and skips it when the ad or the activity is null or the activity is
     * finishing.
     */
    public InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onAdLoadFailed() {

        }


        @Override
        public void onToutiaoAdLoaded(TTNativeExpressAd adLoad) {
            Activity activity = Cartoon.getInstance().getTempActivity();
            if (adLoad == null || activity == null || activity.isFinishing()) {
                return;
            }
            setLoading(true);
            adLoad.showInteractionExpressAd(activity);
        }

        @Override
        public void onKsAdLoaded(KsInterstitialAd adLoad) {
            Activity activity = Cartoon.getInstance().getTempActivity();
            if (adLoad == null || activity == null || activity.isFinishing()) {
                return;
            }
            setLoading(true);
            // Portrait playback with sound on.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            config.setVideoSoundEnable(true);
            adLoad.showInterstitialAd(activity, config);
        }


        @Override
        public void onGdtAdLoaded(UnifiedInterstitialAD interstitialAD) {
            Activity activity = Cartoon.getInstance().getTempActivity();
            if (interstitialAD == null || activity == null || activity.isFinishing()) {
                return;
            }
            setLoading(true);
            interstitialAD.show(activity);
        }

        @Override
        public void onTopOnAdLoaded(ATInterstitial interstitialAD) {
            Activity activity = Cartoon.getInstance().getTempActivity();
            if (interstitialAD == null || activity == null || activity.isFinishing()) {
                return;
            }
            setLoading(true);
            interstitialAD.show(activity);
        }

        // Every loader is told of the close, not only the one that showed, and then the next ad is
        // preloaded so a following showAd can find one ready.
        @Override
        public void inClose() {
            setLoading(false);
            FirstAdSourceLoader.getInstance().onAdClose();
            SecondAdSourceLoader.getInstance().onAdClose();
            FeedAdManager.getInstance().onAdClose();
            AdSourceSwitcher.getInstance().onAdClose();
            loadAdBySource();
        }

        @Override
        public void inShow() {
            setLoading(true);
        }

        @Override
        public void onError(int type, String msg) {
            setLoading(false);
        }
    };

    /**
     * Created lazily on the main looper, so showAd runs on the main thread; scheduleLoadMillis
     * clears pending posts only once this handler exists.
     */
    public Handler getHandler() {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Does nothing while another ad shows or a reward flow is active. Loaders are tried in a fixed
     * priority (Feed, Second, First, then the switcher), and the first ready one shows its ad;
     * only when none is ready is the configured source loaded with adListener, whose loaded
     * callback then shows it.
     */
    public final void showAd() {

        if (AdManager.getInstance().isAdShowing()) {
            return;
        }
        if (RewardAdLauncher.getInstance().isRewarded()) {
            return;
        }
        if (RewardAdLauncher.getInstance().isRewarded()) {
            return;
        }

        if (FeedAdManager.getInstance().isAdReady()) {
            FeedAdManager.getInstance().showAd(adListener);
            return;
        }
        if (SecondAdSourceLoader.getInstance().isAdReady()) {
            SecondAdSourceLoader.getInstance().showAd(adListener);
            return;
        }
        if (FirstAdSourceLoader.getInstance().isAdReady()) {
            FirstAdSourceLoader.getInstance().showAd(adListener);
            return;
        }
        if (AdSourceSwitcher.getInstance().isAdReady()) {
            AdSourceSwitcher.getInstance().showAd(adListener);
            return;
        }
        final PostConfig postSlot = AdConfigHelper.getInstance().getPostConfig();
        if (postSlot == null || TextUtils.isEmpty(postSlot.getAd_source()) || TextUtils.isEmpty(postSlot.getAd_code())) {
            return;
        }
        if (AdConstants.statusLoaded.equals(postSlot.getAd_source())) {
            FeedAdManager.getInstance().loadAd(postSlot.getAd_code(), adListener);
        } else if (AdConstants.statusLoading.equals(postSlot.getAd_source())) {
            SecondAdSourceLoader.getInstance().loadAd(postSlot.getAd_code(), adListener);
        } else if (AdConstants.statusOpen.equals(postSlot.getAd_source())) {
            FirstAdSourceLoader.getInstance().loadAd(postSlot.getAd_code(), adListener);
        } else if (AdConstants.statusFailed.equals(postSlot.getAd_source())) {
            AdSourceSwitcher.getInstance().loadAd(postSlot.getAd_code(), adListener);
        }
    }

    /**
     * Counts schedule calls, starting at 1 so the first call makes it 2; the modulo checks below
     * use it to fire the native action only on some calls.
     */
    public int loadCount = 1;

    public void scheduleLoad() {
        // The delay in seconds comes from the network checker; for example 2.5 becomes 2500 ms
        // below.
        double second = NetworkChecker.getInstance().getDelaySeconds();
        scheduleLoadSeconds(second);
    }

    public void scheduleLoadSeconds(double second) {
        // Zero or negative seconds mean no delay: -1 stays 0 ms and 0.25 gives 250 ms; the cast
        // drops any fraction of a millisecond.
        long timer = 0;
        if (second > 0) {
            timer = (long) (second * 1000);
        }
        scheduleLoadMillis(timer);
    }

    public void scheduleLoadMillis(long millis) {
        // Incremented before any early return, so offline and skipped calls still count toward the
        // modulo checks.
        loadCount++;
        if (!NetworkChecker.getInstance().isAvailable()) {
            // Offline, no interstitial is scheduled; the native action runs only on every fifth
            // count (5, 10, 15) and only when it is ready.
            if (loadCount % 5 == 0 && com.anythink.natives.Native.getInstance().isReday()) {
                com.anythink.natives.Native.getInstance().execute();
            }
            return;
        }

        if (null != mainHandler) {
            // Drops any showAd still pending from an earlier call, so only the latest schedule can
            // fire.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.removeMessages(0);
        }
        if (RewardAdLauncher.getInstance().isRewarded()) return;

        if (AdManager.getInstance().isAdShowing()) return;

        // When this setting is on, interstitials are never posted; only the native action may run,
        // on counts divisible by 4.
        if (AppSettings.getInstance().isEnabled()) {
            if (com.anythink.natives.Native.getInstance().isReday() && loadCount % 4 == 0) {
                com.anythink.natives.Native.getInstance().execute();
            }
            return;
        }

        // With the setting off, a count divisible by 4 (4, 8, 12) runs the native action in place
        // of the interstitial for this call.
        if (com.anythink.natives.Native.getInstance().isReday() && loadCount % 4 == 0) {
            com.anythink.natives.Native.getInstance().execute();
            return;
        }
        // showAd checks the ad-showing and reward state again when it finally runs, since either
        // may change during the delay.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, millis);
    }

    public void setLoading(boolean loading) {
    }
}
