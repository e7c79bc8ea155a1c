/*
 * Hosts a full-screen rewarded or interstitial video ad. The intent's "type" extra picks a primary
 * or secondary ad config, and that config's source field sends the request to one of several
 * loaders, which all report back through the single adListener. The listener shows the loaded ad
 * over this activity and drives the text in loadingView and the visibility of closeView. After a
 * failure it retries once with a fresh config before showing an error. The flags rewarded,
 * clicked, errored and reported are shared by the listener, finish and onDestroy, and onDestroy
 * turns them into the result pushed to RewardAdLauncher's subject.
 */
package com.ixronix.prophecy.adGoogle.google;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.entity.Tips;
import com.ixronix.prophecy.adGoogle.photo.LoadingView;
import com.ixronix.prophecy.base.BaseActivity;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.proxy.BaseProxyActivity;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.traduce.archive.hijacker.R;

import ads.AdConstants;
import ads.callback.RewardVideoAdListener;
import ads.promo.AdConfigHelper;
import ads.promo.AdSourceSwitcher;
import app.sdk.core.ads.promo.ClickReporter;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;
import ads.promo.RewardAdLauncher;
import ads.promo.SecondAdSourceLoader;
import ads.promo.TipToastManager;
import app.core.common.util.ConfigManager;
import lib.comic.app.ads.service.AdService;

public class RewadActivity extends BaseActivity implements Application.ActivityLifecycleCallbacks {
    public static final int WINDOW_STYLE_VIP = 1;
    public static final int WINDOW_STYLE_TASK = 2;

    /**
     * Set by play end, by a click or by a playback error; onDestroy reads it to decide whether a
     * PostConfig or null is emitted.
     */
    public boolean rewarded;
    public boolean clicked;
    public boolean errored;
    /**
     * Guards reportShow so the show event is sent at most once per activity instance, even though
     * several callbacks and onDestroy call it.
     */
    public boolean reported;
    public String adSource;
    public String adTypeName;
    public String scene;
    public String type;
    public int setScene;
    public LoadingView loadingView;
    public TextView closeView;
    /**
     * The ad SDK's host activity captured in onActivityCreated; it stays null until one of those
     * activities is created, and tip views are attached to and removed from it.
     */
    public Activity adActivity;
    /**
     * Raised by loadAdWithRetry. The error handlers retry only while it is zero or less, and
     * nothing here resets it, so an instance gets at most one retry.
     */
    public int retryCount;
    /**
     * The last code handed to a loader; loadAdWithRetry reuses it for the fallback lookup and
     * onDestroy reports it.
     */
    public String adCode;

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.lo_view);
        loadingView.setTextColor(Color.parseColor("#333333"));
        closeView = findViewById(R.id.tv_close);
        // The close label comes from the remote config rather than a string resource.
        closeView.setText(ConfigManager.getInstance().getConfig().getAd_close());
    }

    @Override
    public void initData() {

    }

    /**
     * One callback object is shared by every loader. Each SDK-specific *Loaded method shows the ad
     * only when the activity is not finishing and the ad is non-null; otherwise the loading view
     * stays up.
     */
    public RewardVideoAdListener adListener = new RewardVideoAdListener() {
        @Override
        public void inShow() {
            // A popup tip is drawn over the ad activity only when shouldShowPopup allows it;
            // otherwise a plain tip keyed by the scene is shown.
            if (isPopupEnabled(RewadActivity.this)) {
                TipToastManager.getInstance().showTipView(getAdActivity(RewadActivity.this), getSetScene(RewadActivity.this));
            } else {
                TipToastManager.getInstance().showTip(getScene(RewadActivity.this));
            }
        }

        @Override
        public void onVideoPlayEnd() {
            // Watching to the end counts as rewarded, and reportShown sends the show event unless
            // it has already been sent.
            setRewarded(RewadActivity.this, true);
            reportShown(RewadActivity.this);
        }

        @Override
        public void inClose() {
            // The tip is cleared from the ad activity before finishing, so finish and then
            // onDestroy can report the outcome.
            TipToastManager.getInstance().cancelHide();
            TipToastManager.getInstance().removeTipView(getAdActivity(RewadActivity.this));
            RewadActivity.this.finish();
        }

        @Override
        public void inClick() {
            // A click alone also grants the reward. The extra click report fires only when the
            // scene is typeFour.
            setClicked(RewadActivity.this, true);
            setRewarded(RewadActivity.this, true);
            if (AdConstants.typeFour.equals(getScene(RewadActivity.this))) {
                ClickReporter.getInstance().reportClick("9");
            }
            reportShown(RewadActivity.this);
        }

        @Override
        public void onVideoComplete() {
            String completeMsg = ConfigManager.getInstance().getConfig().getAd_unknown_loading();
            loading(completeMsg);
        }

        @Override
        public void onRewardVideoError() {
            // An error during playback still grants the reward, and the config's success text is
            // shown rather than an error.
            String error = ConfigManager.getInstance().getConfig().getAd_unknown_success();
            error(error);
            setRewarded(RewadActivity.this, true);
            reportShown(RewadActivity.this);
        }

        @Override
        public void onRewardVerify(String loading_code, int error_code, String msg) {
            // A failed reward check follows the retry rule. On the first failure, with fallback
            // enabled and retryCount 0, loadAdWithRetry raises retryCount to 1 and tries again; a
            // second failure sees 1, which is above 0, and shows the formatted error.
            setErrored(RewadActivity.this, true);
            if (!AdSourceSwitcher.getInstance().isFallbackDisabled() && getRetryCount(RewadActivity.this) <= 0) {
                // Both config format strings receive the error code as an Integer and then the
                // message, so their specifiers must match that order or String.format throws.
                String retryMsg = String.format(ConfigManager.getInstance().getConfig().getAd_unknown_try(), Integer.valueOf(error_code), msg);
                String errorMsg = String.format(ConfigManager.getInstance().getConfig().getAd_unknown_error(), Integer.valueOf(error_code), msg);
                retryLoad(RewadActivity.this, loading_code, retryMsg, errorMsg);
            } else {
                String error = String.format(ConfigManager.getInstance().getConfig().getAd_unknown_error(), Integer.valueOf(error_code), msg);
                error(error);

            }
        }

        @Override
        public void onTopOnRewardLoaded(ATRewardVideoAd rewardVideoAd) {
            // A late load callback that arrives after the user has closed must not show an ad over
            // an activity that is going away.
            if (isFinishing()) {
                return;
            }
            if (null == rewardVideoAd) {
                return;
            }
            // A TopOn ad is shown only once isAdReady is true; if it is not ready, nothing is
            // shown and the loading text remains.
            if (rewardVideoAd.isAdReady()) {
                rewardVideoAd.show(RewadActivity.this);
            }
        }

        @Override
        public void onToutiaoFullScreenLoaded(TTFullScreenVideoAd fullScreenVideoAd) {
            if (isFinishing()) {
                return;
            }
            if (null != fullScreenVideoAd) {
                fullScreenVideoAd.showFullScreenVideoAd(RewadActivity.this);
            }
        }

        @Override
        public void onToutiaoRewardLoaded(TTRewardVideoAd videoAd) {
            if (isFinishing()) {
                return;
            }
            if (null == videoAd) {
                return;
            }
            videoAd.showRewardVideoAd(RewadActivity.this);
        }

        @Override
        public void onGdtRewardLoaded(RewardVideoAD rewardVideoAD) {
            if (isFinishing()) {
                return;
            }
            if (null == rewardVideoAD) {
                return;
            }
            rewardVideoAD.showAD(RewadActivity.this);
        }

        @Override
        public void onError(int error_code, String msg) {
            // Follows the same retry rule as onRewardVerify, but the retry always uses channelFour
            // as the loading code, whatever channel was first requested.
            setErrored(RewadActivity.this, true);
            if (!AdSourceSwitcher.getInstance().isFallbackDisabled() && getRetryCount(RewadActivity.this) <= 0) {
                String errorMsg = String.format(ConfigManager.getInstance().getConfig().getAd_unknown_error(), Integer.valueOf(error_code), msg);
                String retryMsg = String.format(ConfigManager.getInstance().getConfig().getAd_unknown_try(), Integer.valueOf(error_code), msg);
                retryLoad(RewadActivity.this, AdConstants.channelFour, retryMsg, errorMsg);
            } else {
                String error = String.format(ConfigManager.getInstance().getConfig().getAd_unknown_error(), Integer.valueOf(error_code), msg);
                error(error);
            }
        }

        @Override
        public void onKsRewardLoaded(KsRewardVideoAd rewardVideoAd) {
            if (isFinishing()) {
                return;
            }
            if (null == rewardVideoAd) {
                return;
            }
            rewardVideoAd.showRewardVideoAd(RewadActivity.this, null);
        }

        @Override
        public void onKsFullScreenLoaded(KsFullScreenVideoAd fullScreenVideoAd) {
            if (isFinishing()) {
                return;
            }
            if (null == fullScreenVideoAd) {
                return;
            }
            fullScreenVideoAd.showFullScreenVideoAd(RewadActivity.this, null);
        }
    };

    /**
     * Makes the single retry after a failure. It clears the tips and resets the primary config,
     * then looks up a config from the loading code and the code that just failed. It routes by
     * source as the channelFour branch of loadAdByType does, but shows retryMsg while loading and
     * errorMsg for a missing config, a missing field or an unknown source.
     */
    public final void loadAdWithRetry(String loading_code, String retryMsg, String errorMsg) {
        // The counter is raised first, so even a retry that fails at once with errorMsg counts and
        // blocks any further retry.
        retryCount++;
        TipToastManager.getInstance().removeTipView(adActivity);
        TipToastManager.getInstance().cancelHide();
        AdConfigHelper.getInstance().resetPrimary();
        PostConfig ad = AdConfigHelper.getInstance().getConfig(loading_code, adCode);
        if (ad == null || (TextUtils.isEmpty(ad.getAd_source())) || TextUtils.isEmpty(ad.getAd_code())) {
            error(errorMsg);
        } else {
            adSource = new StringBuilder(ad.getAd_source()).toString();
            adTypeName = ad.getAd_type();
            loading(retryMsg);
            // Example: if the fallback's source equals statusFailed, the request goes to
            // AdSourceSwitcher.loadAd with the fallback's code, and the listener handles the
            // result as before.
            if (AdConstants.statusLoaded.equals(ad.getAd_source())) {
                loadPrimaryAd(ad.getAd_code());
            } else if (AdConstants.statusOpen.equals(ad.getAd_source())) {
                loadRewardAd(ad.getAd_code());
            } else if (AdConstants.statusLoading.equals(ad.getAd_source())) {
                loadFourthSourceAd(ad.getAd_code());
            } else if (AdConstants.statusFailed.equals(ad.getAd_source())) {
                loadSwitcherAd(ad.getAd_code());
            } else {
                error(errorMsg);
            }
        }
    }

    /**
     * Each loader records adCode before it requests, so the retry path and onDestroy see the code
     * that was actually requested.
     */
    public final void loadInterstitialAd(String code) {
        adCode = code;
        FirstAdSourceLoader.getInstance().loadInterstitial(code, adListener);
    }

    public final void loadRewardAd(String code) {
        adCode = code;
        FirstAdSourceLoader.getInstance().loadReward(code, adListener);
    }

    public final void loadFourthSourceAd(String code) {
        adCode = code;
        SecondAdSourceLoader.getInstance().loadAd(code, adListener);
    }

    public final void loadSwitcherAd(String code) {
        adCode = code;
        AdSourceSwitcher.getInstance().loadAd(code, adListener);
    }

    public final void loadPrimaryAd(String code) {
        adCode = code;
        FeedAdManager.getInstance().requestAlternateAd(code, adListener);
    }

    public final void loadSecondaryAd(String code) {
        adCode = code;
        FeedAdManager.getInstance().requestAd(code, adListener);
    }

    /**
     * Clears errored, then picks a config by channel. channelFour uses the primary config with
     * four possible sources; channelFive uses the secondary config, where only statusLoaded and
     * statusOpen are accepted. Any other type shows the unknown-type text formatted with that
     * type.
     */
    public final void loadAdByType(String type) {
        errored = false;
        if (AdConstants.channelFour.equals(type)) {
            PostConfig ad = AdConfigHelper.getInstance().getPrimaryConfig();
            if (ad == null || TextUtils.isEmpty(ad.getAd_source()) || TextUtils.isEmpty(ad.getAd_code())) {
                error(ConfigManager.getInstance().getConfig().getAd_unknown_config());
            } else {
                adSource = new StringBuilder(ad.getAd_source()).toString();
                adTypeName = ad.getAd_type();
                // Example: a primary config whose source equals statusOpen goes to loadRewardAd,
                // which calls FirstAdSourceLoader.loadReward with the config's code.
                if (AdConstants.statusLoaded.equals(ad.getAd_source())) {
                    loadPrimaryAd(ad.getAd_code());
                } else if (AdConstants.statusOpen.equals(ad.getAd_source())) {
                    loadRewardAd(ad.getAd_code());
                } else if (AdConstants.statusLoading.equals(ad.getAd_source())) {
                    loadFourthSourceAd(ad.getAd_code());
                } else if (AdConstants.statusFailed.equals(ad.getAd_source())) {
                    loadSwitcherAd(ad.getAd_code());
                } else {
                    error(String.format(ConfigManager.getInstance().getConfig().getAd_unknown_source(), ad.getAd_source()));
                }
            }
        } else if (AdConstants.channelFive.equals(type)) {
            PostConfig ad = AdConfigHelper.getInstance().getSecondaryConfig();
            if (ad == null || TextUtils.isEmpty(ad.getAd_source()) || TextUtils.isEmpty(ad.getAd_code())) {
                error(ConfigManager.getInstance().getConfig().getAd_unknown_config());
            } else {
                adSource = new StringBuilder(ad.getAd_source()).toString();
                adTypeName = ad.getAd_type();
                if (AdConstants.statusLoaded.equals(ad.getAd_source())) {
                    // For the secondary channel, statusLoaded maps to FeedAdManager.requestAd, not
                    // to requestAlternateAd as in the primary branch.
                    loadSecondaryAd(ad.getAd_code());
                } else if (AdConstants.statusOpen.equals(ad.getAd_source())) {
                    loadInterstitialAd(ad.getAd_code());
                } else {
                    error(String.format(ConfigManager.getInstance().getConfig().getAd_unknown_source(), ad.getAd_source()));
                }
            }
        } else {
            error(String.format(ConfigManager.getInstance().getConfig().getAd_unknown_type(), type));
        }
    }

    /**
     * Called from both onCreate and onNewIntent. A missing or empty type shows an error and
     * returns before scene and setScene are read, so those keep their previous values.
     */
    public final void parseIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            error(String.format(ConfigManager.getInstance().getConfig().getAd_unknown_type(), type));
            return;
        }

        this.type = type;
        this.scene = intent.getStringExtra("scene");
        // Defaults to 0 when absent, and 0 turns off the popup tip in shouldShowPopup.
        this.setScene = intent.getIntExtra("setScene", 0);
        loadAdByType(type);
    }

    /**
     * These static accessors let the anonymous listener read and write the activity's fields; each
     * setter returns the value it stored.
     */
    public static boolean isPopupEnabled(RewadActivity activity) {
        return activity.shouldShowPopup();
    }

    public static Activity getAdActivity(RewadActivity activity) {
        return activity.adActivity;
    }

    public static int getSetScene(RewadActivity activity) {
        return activity.setScene;
    }

    public static String getScene(RewadActivity activity) {
        return activity.scene;
    }

    public static boolean setRewarded(RewadActivity activity, boolean value) {
        activity.rewarded = value;
        return value;
    }

    public static void reportShown(RewadActivity activity) {
        activity.reportShow();
    }

    public static boolean setClicked(RewadActivity activity, boolean value) {
        activity.clicked = value;
        return value;
    }

    public static boolean setErrored(RewadActivity activity, boolean value) {
        activity.errored = value;
        return value;
    }

    public static int getRetryCount(RewadActivity activity) {
        return activity.retryCount;
    }

    public static void retryLoad(RewadActivity activity, String loading_code, String retryMsg, String errorMsg) {
        activity.loadAdWithRetry(loading_code, retryMsg, errorMsg);
    }

    /**
     * Returns true only when setScene is positive, an ad activity has been captured and is not
     * finishing, and the app config's video_ad_popup tips exist with offon_window equal to "1". A
     * null tips object gives false.
     */
    public final boolean shouldShowPopup() {
        Tips tips = ConfigManager.getInstance().getAppConfig().getVideo_ad_popup();

        if (setScene > 0 && adActivity != null && !adActivity.isFinishing()) {
            if (tips != null && "1".equals(tips.getOffon_window())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Captures any of the three SDK host activity types, and a later one overwrites an earlier
        // one. onActivityDestroyed leaves the field set, so the isFinishing check in
        // shouldShowPopup is what filters out a stale activity.
        if (activity instanceof BaseProxyActivity) {
            adActivity = activity;
        } else if (activity instanceof ADActivity) {
            adActivity = activity;
        } else if (activity instanceof GenerateProxyActivity) {
            adActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void finish() {
        // Clears the launcher's rewarded flag, then resets the config state for the channel in
        // use. Any type other than channelFour, including null after a failed parse, resets the
        // secondary config.
        RewardAdLauncher.getInstance().setRewarded(false);
        super.finish();
        if (AdConstants.channelFour.equals(type)) {
            AdConfigHelper.getInstance().resetPrimary();
        } else {
            AdConfigHelper.getInstance().resetSecondary();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The launcher's rewarded flag is set to true while this activity is open and cleared in
        // both finish and onDestroy.
        setAdEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        RewardAdLauncher.getInstance().setRewarded(true);
        // Registration here is matched by the unregister call at the start of onDestroy, so the
        // callbacks stop before teardown.
        getApplication().registerActivityLifecycleCallbacks(this);
        parseIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a key hold is routed to onBackPressed and consumed;
        // repeated events from a held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Unregisters the callbacks, clears the launcher flag and passes on the rewarded and
        // clicked flags. If rewarded, it emits a PostConfig describing the ad; otherwise it emits
        // null. It then completes the subject, so subscribers get one value followed by
        // completion.
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
        RewardAdLauncher.getInstance().setRewarded(false);
        RewardAdLauncher.getInstance().notifyResult(rewarded, clicked);
        if (rewarded) {
            reportShow();
            PostConfig data = new PostConfig();

            // Prefer the source reported by the launcher, else the configured one
            String downType = RewardAdLauncher.getInstance().getType();
            if (TextUtils.isEmpty(downType)) {
                downType = adSource;
            }
            data.setAd_source(downType);
            data.setAd_type(adTypeName);
            data.setAd_code(adCode);
            // The click flag is sent as "1" or "0" because PostConfig carries it as a string.
            data.setIs_click(clicked ? "1" : "0");
            RewardAdLauncher.getInstance().getSubject().onNext(data);
        } else {
            RewardAdLauncher.getInstance().getSubject().onNext(null);
        }
        RewardAdLauncher.getInstance().getSubject().onCompleted();
    }


    /**
     * Skipped for the typeFour scene. onDestroy calls it again when rewarded, but the reported
     * flag prevents a second event.
     */
    public final void reportShow() {
        if (reported || AdConstants.typeFour.equals(scene)) {
            return;
        }
        reported = true;
        AdService.getInstance().reportEvent("1", null);
    }

    /**
     * Shows the given text and hides the close button while an ad loads. INVISIBLE keeps the
     * button's layout space, so the screen does not shift.
     */
    public void loading(String code) {

        if (loadingView != null) {
            loadingView.showLoading(code);
        }
        if (closeView != null) {
            closeView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Removes any tip from the ad activity, shows the error text and reveals the close button
     * wired to finish. Besides inClose and the back key, this button is the way out of the screen
     * once loading fails.
     */
    public void error(String code) {
        TipToastManager.getInstance().cancelHide();
        TipToastManager.getInstance().removeTipView(adActivity);
        if (loadingView != null) {
            loadingView.showError(code);
        }
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewadActivity.this.finish();

                }

            });
        }
    }
}
