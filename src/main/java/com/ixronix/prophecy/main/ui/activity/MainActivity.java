/*
 * Hosts the app's main tabbed screen and drives the ads shown around it. onCreate registers a
 * package-added receiver, builds the tabs through initMainContent and starts analytics. It then
 * starts requestInsertAd, after a reward request when rewards are enabled, and that method keeps
 * fetching user info until it can show the insert ad. The tab strip and the ViewPager are kept in
 * step both ways: a tab tap moves the pager, and a page change moves the tab and schedules an
 * interstitial load. onPause preloads an ad from whichever source the post config names, and
 * onResume uses resumeCount to decide when a native or resume ad runs.
 */
package com.ixronix.prophecy.main.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.anythink.natives.Native;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.base.BaseTopActivity;
import com.ixronix.prophecy.base.FragmentAdapters;
import com.ixronix.prophecy.main.entity.ApkConfig;
import com.ixronix.prophecy.main.entity.MainTab;
import com.ixronix.prophecy.main.entity.TabTarget;
import com.ixronix.prophecy.main.view.MainTabView;
import com.ixronix.prophecy.reward.service.MammonReceiver;
import com.ixronix.prophecy.user.entity.UserInfo;
import com.traduce.archive.hijacker.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import ads.AdConstants;
import ads.promo.AdConfigHelper;
import ads.promo.AdSourceSwitcher;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;
import ads.promo.InterstitialAdManager;
import ads.promo.RewardAdLauncher;
import ads.promo.SecondAdSourceLoader;
import app.main.core.cartoon.AdManager;
import app.main.core.helper.EventBusHelper;
import core.common.app.api.callback.RequestCallback;
import lib.comic.app.ads.service.AdService;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ConfigManager;
import app.main.core.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTopActivity {

    /**
     * Listens for package-added broadcasts; it is created and registered in onCreate and
     * unregistered in onDestroy.
     */
    public MammonReceiver mammonReceiver;
    public MainTabView tabView;
    public ViewPager viewPager;
    /**
     * Starts at 1 and is incremented after each check in onResume, so the native ad check sees 1,
     * 2, 3 and so on in turn.
     */
    public int resumeCount = 1;

    public final void initMainContent() {
        List<TabTarget> tabs = ConfigManager.getInstance().getAppConfig().getMain_content();
        // The callback does all the view setup. With a null or empty fragment list, neither
        // tabView nor viewPager is assigned.
        ConfigManager.getInstance().loadTabs(tabs, new ConfigManager.ConfigCallback() {
            @Override
            public void onTabsLoaded(List<Fragment> fragments, List<MainTab> items) {
                if (fragments != null && fragments.size() > 0) {
                    tabView = (MainTabView) findViewById(R.id.main_tab_layout);
                    tabView.setTabSelectedListener(new MainTabView.TabSelectedListener() {
                        @Override
                        public void onTabSelected(int oldPosition, int newPosition) {
                            // viewPager is only assigned after setTabs below, so a selection
                            // delivered before then is skipped rather than throwing.
                            if (viewPager != null) {
                                try {
                                    viewPager.setCurrentItem(newPosition, false);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    tabView.setTabs(items, ConfigManager.getInstance().getCurrentTab());
                    List<String> titles = new ArrayList<>();
                    for (MainTab tab : items) {
                        titles.add(tab.getText());
                    }
                    FragmentAdapters adapters = new FragmentAdapters(getSupportFragmentManager(), fragments, titles);
                    viewPager = (ViewPager) findViewById(R.id.main_view_pager);
                    viewPager.setAdapter(adapters);
                    // The limit equals the page count, so every tab fragment stays alive once
                    // created. For example, with 4 tabs, switching tabs never destroys a page.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Toggles the light status bar mode depending on the page, keeps the
                            // tab strip on the same position, and schedules an interstitial load
                            // on every page change.
                            if (position == viewPager.getChildCount() - 1) {
                                StatusBarHelper.getInstance().setLightStatusBar(false, MainActivity.this);
                            } else {
                                StatusBarHelper.getInstance().setLightStatusBar(true, MainActivity.this);
                            }
                            if (tabView != null) {
                                tabView.setCurrentPosition(position);
                            }
                            InterstitialAdManager.getInstance().scheduleLoad();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Starts on the tab the config names, the same index given to setTabs above,
                    // so the pager and the tab strip agree from the start.
                    viewPager.setCurrentItem(ConfigManager.getInstance().getCurrentTab());
                }
            }
        });

        // Analytics uses the site id from the APK config when one is present and a fixed fallback
        // id otherwise; the app key is the same either way.
        ApkConfig apkConfig = ConfigManager.getInstance().getApkConfig(getApplicationContext());
        Native.getInstance().setTag("cartoon");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        if (apkConfig != null) {
            String siteId = apkConfig.getSite_id();
            UMConfigure.init(getApplicationContext(), AdConstants.appKey, siteId, UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            String siteId = "yx0022";
            UMConfigure.init(getApplicationContext(), AdConstants.appKey, siteId, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        AdService.getInstance().reportAction("0", null);
    }

    /**
     * The pending-load flag is one-shot: it is cleared before scheduling, so only one call takes
     * that branch. Otherwise a foreground reward ad runs only for a logged-in user who is not yet
     * rewarded, and the interstitial is scheduled whatever that ad's result is.
     */
    public final void showResumeAd() {
        if (AppSettings.getInstance().isPendingLoad()) {
            AppSettings.getInstance().setPendingLoad(false);
            InterstitialAdManager.getInstance().scheduleLoad();
        } else {
            if (AdService.getInstance().isLoggedIn() && !RewardAdLauncher.getInstance().isRewarded()) {
                RewardAdLauncher.getInstance().startForegroundAd(getContext(), new RewardAdLauncher.RewardResultCallback() {
                    @Override
                    public void onResult(boolean success, boolean needShare) {
                        InterstitialAdManager.getInstance().scheduleLoad();
                    }
                });
            }
        }
    }

    public final void loadInsertAd() {
        requestInsertAd();
    }

    /**
     * Shows the insert ad only once the result is a UserInfo. Any other success result ends the
     * chain without a retry, while a failure retries every 5000 ms. Both paths stop once the
     * activity is finishing, and that is what ends the retry loop.
     */
    public final void requestInsertAd() {
        AdService.getInstance().fetchUserInfo(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isFinishing()) {
                    return;
                }
                if (result instanceof UserInfo) {
                    showInsert();
                }
            }

            @Override
            public void onFailure(int code, String e) {
                if (isFinishing()) {
                    return;
                }
                // Retry after a delay until the user info arrives
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestInsertAd();
                    }
                }, 5000);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes only when confirmExit returns true; otherwise the activity stays open.
        if (ConfigManager.getInstance().confirmExit("再按一次退出")) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdConfigHelper.getInstance().init();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so without this data scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        mammonReceiver = new MammonReceiver();
        registerReceiver(mammonReceiver, filter);
        initMainContent();
        // With rewards enabled, the insert ad chain starts only when the reward request emits a
        // PostConfig. If setting up the request throws, the chain starts at once instead.
        if (ConfigManager.getInstance().isRewardEnabled()) {
            try {
                RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour, AdConstants.channelZero, null).subscribe(new rx.functions.Action1<PostConfig>() {
                    @Override
                    public void call(PostConfig postConfig) {
                        loadInsertAd();
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                loadInsertAd();
            }
        } else {
            loadInsertAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the registration.
        if (mammonReceiver != null) {
            unregisterReceiver(mammonReceiver);
        }
        EventBusHelper.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press goes to onBackPressed and is consumed; repeats from
        // a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pause();
        // Preload an ad from the configured source while the activity is paused
        PostConfig postConfig = AdConfigHelper.getInstance().getPostConfig();
        // Sources map to loaders the same way as in SplashActivity.loadSplashAd. An invalid config
        // or an unmatched source loads nothing, and no listener is passed.
        if (AdConfigHelper.getInstance().isValid(postConfig)) {
            if (AdConstants.statusOpen.equals(postConfig.getAd_source())) {
                FirstAdSourceLoader.getInstance().loadAd(postConfig.getAd_code(), null);
            } else if (AdConstants.statusLoading.equals(postConfig.getAd_source())) {
                SecondAdSourceLoader.getInstance().loadAd(postConfig.getAd_code(), null, null);
            } else if (AdConstants.statusLoaded.equals(postConfig.getAd_source())) {
                FeedAdManager.getInstance().loadAd(postConfig.getAd_code(), null);
            } else if (AdConstants.statusFailed.equals(postConfig.getAd_source())) {
                AdSourceSwitcher.getInstance().loadAd(postConfig.getAd_code(), null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the pause in onPause, passing the current channel on resume.
        AdManager.getInstance().resume(ConfigManager.getInstance().getChannel());
        // Ads run on resume only after the insert ad was shown. With native ads enabled, the
        // native ad runs when it is ready and resumeCount is a multiple of 3, for example on
        // counts 3, 6 and 9. Otherwise showResumeAd decides what runs.
        if (insertShown && resumeCount > 0) {
            if (AppSettings.getInstance().isNativeEnabled()) {
                if (Native.getInstance().isReday() && resumeCount % 3 == 0) {
                    Native.getInstance().execute();
                }
            } else {
                showResumeAd();
            }
        }
        resumeCount++;
    }

}
