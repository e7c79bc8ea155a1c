/*
 * Shows a full-screen splash ad for the post slot and closes itself when the ad ends. onCreate
 * picks one of four loaders by the slot's ad_source. Each loader calls back an inSuccess overload
 * that puts its ad into adContainer. Close, skip, timeout and error all go through finish, which
 * reports the outcome and whether the ad was clicked.
 */
package com.ixronix.prophecy.adGoogle.google;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.base.BaseTopActivity;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.traduce.archive.hijacker.R;

import ads.AdConstants;
import ads.callback.SplashAdListener;
import ads.promo.AdConfigHelper;
import ads.promo.AdSourceSwitcher;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;
import ads.promo.RewardAdLauncher;
import ads.promo.SecondAdSourceLoader;

/**
 * The ad shown when the user comes back to the app: the splash ad of the post slot's source, over
 * the whole screen, until it ends. Its end is reported to RewardAdLauncher's callback.
 */
public class ForegStartActivity extends BaseTopActivity implements SplashAdListener {
    public FrameLayout adContainer;
    public boolean clicked;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Turned off before super.onCreate, so the base activity already sees the setting while it
        // creates itself.
        setAdEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        PostConfig postConfig = AdConfigHelper.getInstance().getPostConfig();
        // A missing or invalid slot closes at once; finish still reports the result.
        if (!AdConfigHelper.getInstance().isValid(postConfig)) {
            finish();
        } else if (AdConstants.statusLoaded.equals(postConfig.getAd_source())) {
            FeedAdManager.getInstance().loadAd(postConfig.getAd_code(), this);
        } else if (AdConstants.statusLoading.equals(postConfig.getAd_source())) {
            // Only this loader is given the container, and it places its ad there itself.
            SecondAdSourceLoader.getInstance().loadAd(postConfig.getAd_code(), adContainer, this);
        } else if (AdConstants.statusOpen.equals(postConfig.getAd_source())) {
            FirstAdSourceLoader.getInstance().loadAd(postConfig.getAd_code(), this);
        } else if (AdConstants.statusFailed.equals(postConfig.getAd_source())) {
            AdSourceSwitcher.getInstance().loadAd(postConfig.getAd_code(), this);
        } else {
            // An unknown source closes the screen instead of waiting for an ad that never loads.
            finish();
        }
    }

    @Override
    public void finish() {
        // Several callbacks can end the ad; checking isFinishing reports the result only for the
        // first call to finish.
        if (!isFinishing()) {
            RewardAdLauncher.getInstance().notifyResult(false, clicked);
        }
        super.finish();
    }

    @Override
    public void inSuccess(TTSplashAd ad) {
        adContainer.addView(ad.getSplashView());
    }

    @Override
    public void inSuccess(KsSplashScreenAd ad, String extra) {
        // This ad arrives as a fragment that replaces the container's content.
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved. Both a skip and a normal end close the screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, ad.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                inClick();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                onError(code, msg);
            }

            @Override
            public void onAdShowStart() {
            }

            @Override
            public void onAdShowEnd() {
                inClose();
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
                inClose();
            }
        })).commitAllowingStateLoss();
    }

    @Override
    public void inSuccess(ATSplashAd ad) {
        ad.show(this, adContainer);
    }

    @Override
    public void inSuccess(SplashAD ad) {
        ad.showAd(adContainer);
    }

    @Override
    public void inClick() {
        // Kept for the result passed to notifyResult when the screen finishes.
        clicked = true;
    }

    @Override
    public void inClose() {
        finish();
    }

    @Override
    public void inTimeOut() {
        finish();
    }

    @Override
    public void inShow() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        finish();
    }
}
