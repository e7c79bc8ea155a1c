/*
 * Sets up the app process and shows ads when the user leaves and comes back. At start it sets up
 * shared preferences, reflection-based hooks, launch statistics, the ad SDK, activity tracking and
 * the analytics SDK. As an activity lifecycle listener it counts started activities to tell when
 * the whole app goes to the background and when it returns. On leaving, requestBackgroundAd stores
 * an ad kind in adType and preloads that ad. On return, showForegroundAd presents the stored kind
 * and clears adType, so the two methods are meant to run as a pair.
 */
package com.ixronix.prophecy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.net.entity.GoagalInfo;
import com.ixronix.prophecy.adGoogle.entity.MobSdk;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.google.ForegStartActivity;
import com.ixronix.prophecy.main.entity.ApkConfig;
import com.ixronix.prophecy.main.ui.activity.MainActivity;
import com.ixronix.prophecy.main.ui.activity.SplashActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import rx.functions.Action1;
import ads.AdConstants;
import ads.promo.AdConfigHelper;
import ads.promo.AdSourceSwitcher;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;
import ads.promo.InterstitialAdManager;
import ads.promo.RewardAdLauncher;
import ads.promo.SecondAdSourceLoader;
import app.main.core.cartoon.AdManager;
import vendor.app.core.hook.ReflectInitializer;
import lib.comic.app.ads.service.AdService;
import vendor.app.core.stats.AppInitializer;
import vendor.app.core.tracker.ActivityTracker;
import app.core.common.manager.NetworkChecker;
import app.cartoon.core.helper.StartupRecorder;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ConfigManager;
import vendor.app.core.util.DebugSettings;
import vendor.app.core.util.SharedPrefs;
import vendor.log.core.output.LogController;
import vendor.sdk.core.api.AdSdkInitializer;
import vendor.sdk.core.api.config.AdInitConfig;

import java.lang.reflect.InvocationTargetException;

public class Cartoon extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate, so it is null before the process has created the application.
     */
    public static Cartoon mInstance;

    /**
     * Time in milliseconds between the last full stop and the next first start. For example, a
     * stop at 10,000 and a restart at 25,000 give 15,000.
     */
    public long  backTimeMillis;
    public long  stopTimeMillis;

    /**
     * Number of activities between onStart and onStop. 1 after an increment means the app just
     * came back from having none visible, and 0 after a decrement means none are visible.
     */
    public int startedCount = 0;

    public Activity getTempActivity() {
        return tempActivity;
    }

    /**
     * Most recently started activity; it is never cleared when activities stop.
     */
    public Activity tempActivity;

    public static Cartoon getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SharedPrefs.getInstance().init(getApplicationContext());

        // The catches only print the reflection errors, and the finally block still runs the rest
        // of startup after any of them.
        try {
            ReflectInitializer.init(this);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        } finally {
            //开启统计记录
            StartupRecorder.getInstance().start();
            registerActivityLifecycleCallbacks(this);
            // 添加APP打开的次数
            int num = SharedPrefs.getInstance().getInt("app_start_first", 0);
            SharedPrefs.getInstance().putInt("app_start_first", num + 1);

            AdService.getInstance().requestConfig();

            //统计刚开始打开行为
            AppInitializer.recordLaunch();
            //日志
            LogController.setDebug(false);
            DebugSettings.isDebug = false;

            //初始化
            GoagalInfo.get().init(getApplicationContext());

            AdInitConfig.AdInitConfigBuilder adInitConfigBuilder = new AdInitConfig.AdInitConfigBuilder();
            adInitConfigBuilder.setAppId("YOUR_APP_ID");
            adInitConfigBuilder.setAppSecret("YOUR_APP_SECRET");
            adInitConfigBuilder.setDebug(false);
            adInitConfigBuilder.setEnabled(true);
            AdInitConfig adInitConfig = adInitConfigBuilder.build();

            AdSdkInitializer.getInstance().init(this, adInitConfig);

            ActivityTracker.getInstance().register(this);

            // The analytics channel comes from the APK config's site id, with a fixed fallback
            // when no config is found.
            ApkConfig config = ConfigManager.getInstance().getApkConfig(getApplicationContext());
            //友盟统计
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            if (config != null) {
                UMConfigure.init(getApplicationContext(), AdConstants.appKey, config.getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
            } else {
                UMConfigure.init(getApplicationContext(), AdConstants.appKey, "yx0022", UMConfigure.DEVICE_TYPE_PHONE, null);
            }
        }

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Each new activity reads 0 until a later return to the foreground sets a fresh gap.
        backTimeMillis = 0;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        tempActivity = activity;
        startedCount++;
        if (startedCount == 1) {
            // Skipped on the first launch, when nothing has stopped yet and stopTimeMillis is
            // still 0.
            if (stopTimeMillis > 0) {
                backTimeMillis = System.currentTimeMillis() - stopTimeMillis;
            }
            // No foreground ad when the returning activity is the splash, the foreground-ad screen
            // or the main screen.
            if (activity instanceof SplashActivity
                    || activity instanceof ForegStartActivity
                    || activity instanceof MainActivity) {

            } else {
                // If the ad switch setting exists, it decides. If it is absent, the ad is shown by
                // default.
                if (AppSettings.getInstance().hasAdSwitch()) {
                    if (AppSettings.getInstance().isAdSwitchOn()) {
                        showForegroundAd();
                    }
                } else {
                    showForegroundAd();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            // The stop time feeds the backTimeMillis computed on the next return.
            stopTimeMillis = System.currentTimeMillis();
            if (activity instanceof SplashActivity
                    || activity instanceof ForegStartActivity
                    || activity instanceof MainActivity) {

            } else {
                // Uses the same switch rule as the return path, so a disabled switch suppresses
                // both the preload and the show.
                if (AppSettings.getInstance().hasAdSwitch()) {
                    if (AppSettings.getInstance().isAdSwitchOn()) {
                        requestBackgroundAd();
                    }
                } else {
                    requestBackgroundAd();
                }
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public int adType;

    /**
     * Shows the kind that requestBackgroundAd chose: 3 opens ForegStartActivity, 1 requests a
     * reward ad, and 2 schedules an interstitial with no delay. Any other value shows nothing. Any
     * failed gate returns before adType is cleared, so the stored kind survives until a later
     * return passes all the gates.
     */
    public final void showForegroundAd() {
        if (!NetworkChecker.getInstance().isConnected()) {
            return;
        }
        if (RewardAdLauncher.getInstance().isShowing()) {
            return;
        }
        if (AdManager.getInstance().isShowing()) {
            return;
        }
        if (3 == adType) {
            Intent mIntent = new Intent(getContext(), ForegStartActivity.class);
            // NEW_TASK is required because the start comes from the application context, not from
            // an activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        } else if (1 == adType) {
            // The returned config is ignored; only the request itself matters here.
            RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.foregroundRewardPosId, "0", null).subscribe(new Action1<PostConfig>() {
                @Override
                public void call(PostConfig postConfig) {

                }
            });
        } else if (2 == adType) {
            InterstitialAdManager.getInstance().scheduleLoadMillis(0);
        }

        // Cleared so that one preload leads to at most one shown ad.
        adType = 0;
    }


    /**
     * Returns the application context, going through mInstance once it has been set.
     */
    public Context getContext() {
        if (mInstance != null) {
            return this.mInstance.getApplicationContext();
        }
        return getApplicationContext();
    }

    /**
     * Moves the reference point, so the next backTimeMillis is measured from this call instead of
     * from the last stop.
     */
    public void resetBackTime() {
        stopTimeMillis = System.currentTimeMillis();
    }


    public long getBackTimeMillis() {
        return backTimeMillis;

    }

    /**
     * Uses the same three gates as showForegroundAd. When a gate fails, adType keeps its previous
     * value.
     */
    public final void requestBackgroundAd() {
        if (!NetworkChecker.getInstance().isConnected()) {
            return;
        }
        if (RewardAdLauncher.getInstance().isShowing()) {
            return;
        }
        if (AdManager.getInstance().isShowing()) {
            return;
        }
        // The ad kind comes from settings and is read later by showForegroundAd.
        adType = AppSettings.getInstance().getBackgroundAdType();
        if (3 == adType) {
            PostConfig config = AdConfigHelper.getInstance().getInterstitialConfig();
            // The config's ad_source picks one of three loaders. A source matching none of them
            // loads nothing, although adType stays set.
            if (AdConfigHelper.getInstance().isAvailable(config)) {
                //可用
                if (AdConstants.statusOpen.equals(config.getAd_source())) {
                    FirstAdSourceLoader.getInstance().loadInterstitialAd(config.getAd_code(), null);
                } else if (AdConstants.statusLoading.equals(config.getAd_source())) {
                    SecondAdSourceLoader.getInstance().loadInterstitialAd(config.getAd_code(), null, null);
                } else if (AdConstants.statusLoaded.equals(config.getAd_source())) {
                    FeedAdManager.getInstance().loadInterstitialAd(config.getAd_code(), null);
                }
            }
        } else if (1 == adType) {
            //视频激励广告
            PostConfig config = AdConfigHelper.getInstance().getRewardConfig();
            // Reward ads have only two possible loaders, with no branch for the second ad source.
            if (AdConfigHelper.getInstance().isAvailable(config)) {
                //可用
                if (AdConstants.statusOpen.equals(config.getAd_source())) {
                    FirstAdSourceLoader.getInstance().loadRewardAd(config.getAd_code(), null);
                } else if (AdConstants.statusLoaded.equals(config.getAd_source())) {
                    FeedAdManager.getInstance().loadRewardAd(config.getAd_code(), null);
                }
            }
        }
    }


    /**
     * Each non-empty id in the config overwrites a static position id. A null config or empty ids
     * keep the current values.
     */
    public void initSdk(MobSdk config) {
        if (config != null) {
            if (!TextUtils.isEmpty(config.getKs_id())) {
                AdConstants.interstitialPosId = config.getKs_id();
            }
            if (!TextUtils.isEmpty(config.getTt_id())) {
                AdConstants.splashPosId = config.getTt_id();
            }
            if (!TextUtils.isEmpty(config.getTx_id())) {
                AdConstants.rewardPosId = config.getTx_id();
            }
        }
        // When the switcher is enabled, it is initialised alone. Otherwise all three loaders are
        // initialised directly.
        if (AdSourceSwitcher.getInstance().isEnabled()) {
            AdSourceSwitcher.getInstance().init(getApplicationContext());
        } else {
            FeedAdManager.getInstance().init(getApplicationContext());
            SecondAdSourceLoader.getInstance().init(getApplicationContext());
            FirstAdSourceLoader.getInstance().init(getApplicationContext());
        }
    }
}
