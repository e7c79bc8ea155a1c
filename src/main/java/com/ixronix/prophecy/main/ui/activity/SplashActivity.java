/*
 * Runs the launch sequence: app init, the phone-state permission, the splash ad and login, then
 * opens the next screen. onCreate calls initApp, whose success sets initDone, initialises the ad
 * SDK and goes to requestPhonePermission. That method reaches loadSplashAd either directly or
 * through the permission result callbacks. loadSplashAd starts an ad from the configured source
 * and then login, after first fetching the OAID on Android 10 and later. The ad listener callbacks
 * and login success each set their flag and call launchNextScreen, which leaves only once adDone,
 * initDone and loginDone are all set.
 */
package com.ixronix.prophecy.main.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.net.entity.HttpConfig;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.base.BaseTopActivity;
import com.ixronix.prophecy.game.activity.FullGameActivity;
import com.ixronix.prophecy.main.entity.AppConfig;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.traduce.archive.hijacker.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import ads.AdConstants;
import ads.callback.SplashAdListener;
import ads.promo.AdConfigHelper;
import core.common.app.ads.promo.AdReporter;
import ads.promo.AdSourceSwitcher;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;
import ads.promo.RewardAdLauncher;
import ads.promo.SecondAdSourceLoader;
import core.common.app.http.HttpParams;
import core.common.app.api.callback.RequestCallback;
import lib.comic.app.ads.service.AdService;
import core.common.app.api.user.UserService;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ConfigManager;

public class SplashActivity extends BaseTopActivity implements SplashAdListener {

    /**
     * Completion flags that launchNextScreen checks together; initDone is set even if the activity
     * is already finishing.
     */
    public boolean initDone, loginDone;
    /**
     * clicked marks a tapped ad so that onResume can treat the return as the end of the ad;
     * launched makes launchNextScreen start the next screen at most once.
     */
    public boolean clicked, adDone, launched;
    /**
     * Looked up in loadSplashAd only when the config names an ad, and null otherwise; the
     * inSuccess overloads and onDestroy check for that.
     */
    public FrameLayout adContainer;

    public final void initApp() {
        UserService userService = new UserService();
        // On failure the dialog offers only a retry button, which runs initApp again, so the flow
        // moves on only after a successful init.
        userService.init(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                initDone = true;
                if (isFinishing()) {
                    return;
                }
                closeLoadingDialog();
                AppConfig appConfig = (AppConfig) result;
                Cartoon.getInstance().initSdk(appConfig.getMob_sdk());
                runPermissionFlow();
            }

            @Override
            public void onFailure(int code, String e) {
                if (isFinishing()) {
                    return;
                }
                closeLoadingDialog();
                new AlertDialog.Builder(SplashActivity.this).setTitle(ConfigManager.getInstance().getTexts().getSplash_init_error()).setMessage(ConfigManager.getInstance().getTexts().getSplash_init_error_tips() + e).setPositiveButton(ConfigManager.getInstance().getTexts().getSplash_init_try(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initApp();
                    }
                }).setNegativeButton(null, null).create().show();
            }
        });
    }

    public final void runPermissionFlow() {
        requestPhonePermission();
    }

    public final void fetchLogin() {
        UserService userService = new UserService();
        // Login success sets loginDone and tries to leave. Failure shows a retry dialog whose
        // message joins the code and the error, for example "500,+timeout" for code 500 and error
        // "timeout".
        userService.login(new RequestCallback() {

            @Override
            public void onSuccess(Object result) {
                closeLoadingDialog();
                loginDone = true;
                launchNextScreen();
            }

            @Override
            public void onFailure(int code, String e) {
                if (isFinishing()) {
                    return;
                }
                closeLoadingDialog();
                // A failure to build or show the dialog is only logged, which leaves the screen
                // waiting with no retry.
                try {
                    new AlertDialog.Builder(SplashActivity.this).setTitle(ConfigManager.getInstance().getTexts().getDetails_login_error()).setMessage(String.format(ConfigManager.getInstance().getTexts().getDetails_login_error_tips(), code + ",+" + e)).setPositiveButton(ConfigManager.getInstance().getTexts().getSplash_init_try(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            fetchLogin();
                        }
                    }).setNegativeButton(null, null).create().show();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * A missing config, source or code, or an unknown source, marks the ad as done at once, so
     * launchNextScreen then waits only on init and login. Each known source goes to its own
     * loader, with this activity as the listener.
     */
    public final void loadSplashAd(boolean hasPermission) {
        HttpConfig.setDefaultParams(HttpParams.getInstance().getParams());
        final PostConfig postConfig = AdConfigHelper.getInstance().getPostConfig();
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source()) || TextUtils.isEmpty(postConfig.getAd_code())) {
            adDone = true;
        } else {
            adContainer = (FrameLayout) findViewById(R.id.ad_container);
            if (AdConstants.statusLoaded.equals(postConfig.getAd_source())) {
                FeedAdManager.getInstance().loadAd(postConfig.getAd_code(), this);
            } else if (AdConstants.statusLoading.equals(postConfig.getAd_source())) {
                SecondAdSourceLoader.getInstance().loadAd(postConfig.getAd_code(), adContainer, SplashActivity.this);
            } else if (AdConstants.statusOpen.equals(postConfig.getAd_source())) {
                FirstAdSourceLoader.getInstance().loadAd(postConfig.getAd_code(), this);
            } else if (AdConstants.statusFailed.equals(postConfig.getAd_source())) {
                AdSourceSwitcher.getInstance().loadAd(postConfig.getAd_code(), this);
            } else {
                adDone = true;
            }
        }
        // On Android 10 and later, login waits for the OAID callback and stores the value first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UMConfigure.getOaid(getContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    AdService.getInstance().saveOaid(oaid);
                    fetchLogin();
                }
            });
        } else {
            fetchLogin();
        }
    }

    public final void requestPhonePermission() {
        // Before Android 6, permissions are granted at install, so no request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadSplashAd(true);
        } else {
            if (AppSettings.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                loadSplashAd(true);
            } else {
                try {
                    int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        // Returns here and lets the permission result callbacks continue the flow.
                        // Request code 100 is also matched in onActivityResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                        return;
                    }
                    loadSplashAd(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    loadSplashAd(false);
                }
            }
        }
    }

    public final void launchNextScreen() {
        // Leave only once the ad, the init and the login have all finished
        if (adDone && initDone && loginDone) {
        } else {
            return;
        }
        // Guards against a second start, since several callbacks, such as inClose, onError and
        // onResume after a click, can each arrive here with all flags set.
        if (launched) {
            return;
        }
        launched = true;
        // Review mode, or an is_majia value of exactly "1", opens FullGameActivity instead of
        // MainActivity; either way the splash finishes.
        if (ConfigManager.getInstance().isReviewMode() || "1".equals(ConfigManager.getInstance().getAppConfig().getIs_majia())) {
            Intent intent = new Intent(getApplicationContext(), FullGameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void finish() {
        // Clears the splash flag set in onCreate. onDestroy clears it again, which covers an
        // activity that ends without finish.
        RewardAdLauncher.getInstance().setSplashShowing(false);
        super.finish();
    }

    @Override
    public void inClick() {
        clicked = true;
    }

    @Override
    public void inClose() {
        adDone = true;
        launchNextScreen();
    }

    @Override
    public void inSuccess(final KsSplashScreenAd ksSplashScreenAd, final String channelId) {
        if (isFinishing()) {
            return;
        }
        // Maps the ad's events onto this activity's listener methods. A click goes to inClick, and
        // a show error closes the feed ad and goes to onError. A start reports the impression and
        // then calls inShow, while an end or a skip calls inClose and then closes the feed ad.
        Fragment fragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                SplashActivity.this.inClick();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                FeedAdManager.getInstance().closeAd();
                SplashActivity.this.onError(code, msg);
            }

            @Override
            public void onAdShowStart() {
                AdReporter.getInstance().report(AdConstants.statusLoaded, AdConstants.channelZero, AdConstants.channelSix, channelId);
                SplashActivity.this.inShow();
            }

            @Override
            public void onAdShowEnd() {
                SplashActivity.this.inClose();
                FeedAdManager.getInstance().closeAd();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                SplashActivity.this.inClose();
                FeedAdManager.getInstance().closeAd();
            }
        });
        // commitAllowingStateLoss lets the ad fragment go in even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void inTimeOut() {
        adDone = true;
        launchNextScreen();
    }

    /**
     * Back is ignored on this screen; onKeyDown routes the first back event here and consumes it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100, the code used by requestPhonePermission, continues the flow here.
        if (100 == requestCode) {
            if (AppSettings.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                loadSplashAd(true);
            } else {
                loadSplashAd(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Ads are disabled before super.onCreate, so the setting is already in place when the base
        // onCreate runs.
        setAdEnabled(false);
        super.onCreate(savedInstanceState);
        RewardAdLauncher.getInstance().setSplashShowing(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The fullscreen, hidden-navigation and sticky-immersive flags keep the splash screen full
        // screen.
        int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        params.systemUiVisibility = flag;
        getWindow().setAttributes(params);
        setContentView(R.layout.activity_start);
        // Sets the default HTTP params before initApp makes its request; loadSplashAd sets them
        // again before login.
        HttpConfig.setDefaultParams(HttpParams.getInstance().getParams());
        initApp();
    }

    @Override
    public void onDestroy() {
        RewardAdLauncher.getInstance().setSplashShowing(false);
        super.onDestroy();
        // Removes any ad views left in the container.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public void onError(int code, String msg) {
        adDone = true;
        launchNextScreen();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which is delivered when the request is interrupted, goes on as
        // well, with the permission as it stands.
        if (AppSettings.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            loadSplashAd(true);
        } else {
            loadSplashAd(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a clicked ad counts as the ad being done
        if (clicked) {
            adDone = true;
            launchNextScreen();
        }
    }

    @Override
    public void inSuccess(TTSplashAd ttSplashAd) {
        if (isFinishing()) {
            return;
        }
        // A missing container or ad shows nothing here and leaves adDone unset.
        if (adContainer != null && ttSplashAd != null) {
            adContainer.removeAllViews();
            View splashView = ttSplashAd.getSplashView();
            adContainer.addView(splashView);
        }
    }

    @Override
    public void inSuccess(SplashAD splashAD) {
        if (isFinishing()) {
            return;
        }
        if (adContainer != null && splashAD != null) {
            adContainer.removeAllViews();
            splashAD.showAd(adContainer);
        }
    }

    @Override
    public void inSuccess(ATSplashAd atSplashAd) {
        if (isFinishing()) {
            return;
        }
        if (adContainer != null && atSplashAd != null) {
            adContainer.removeAllViews();
            atSplashAd.show(SplashActivity.this, adContainer);
        } else {
            inTimeOut();
        }
    }

    @Override
    public void inShow() {

    }
}
