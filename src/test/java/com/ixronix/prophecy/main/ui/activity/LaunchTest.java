package com.ixronix.prophecy.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.android.net.entity.GoagalInfo;
import com.ixronix.prophecy.AppTest;
import com.ixronix.prophecy.game.activity.FullGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.common.util.ConfigManager;
import lib.comic.app.ads.service.AdService;

/**
 * The launch, from SplashActivity to the main screen, with its retry dialogs.
 */
public class LaunchTest extends AppTest {

    public SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The user answers the phone permission request. */
    public void grantPhone(SplashActivity splash) {
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    public AlertDialog retryDialog(String title) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void launchSignsInAfterTheSplashAdAndShowsTheConfiguredTabs() {
        SplashActivity splash = splash();
        waitUntil(() -> splash.initDone);
        assertFalse(splash.launched);
        grantPhone(splash);
        waitUntil(() -> splash.adDone && splash.loginDone);
        AdService.getInstance().saveOaid("oaid-7f3a91");
        splash.fetchLogin();
        waitUntil(() -> "oaid-7f3a91".equals(server.getSent(GoagalInfo.get().getUuid(), "user/login").get("oaid")));
        MainActivity main = next(splash, MainActivity.class);
        waitUntil(() -> main.viewPager != null);
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals("首页", ((TextView) ((android.view.ViewGroup) main.tabView.getChildAt(0)).getChildAt(1)).getText().toString());
        main.tabView.getChildAt(2).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void aFailedInitOrLoginOffersARetryThatGoesOn() {
        server.setMaintenance(true);
        SplashActivity splash = splash();
        AlertDialog initDialog = retryDialog(ConfigManager.getInstance().getConfig().getSplash_init_error());
        server.setMaintenance(false);
        initDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> splash.initDone);

        server.setMaintenance(true);
        grantPhone(splash);
        AlertDialog loginDialog = retryDialog(ConfigManager.getInstance().getConfig().getDetails_login_error());
        server.setMaintenance(false);
        loginDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> splash.launched);
        assertNotNull(next(splash, MainActivity.class));
    }

    @Test
    public void reviewModeOpensTheGameInsteadOfTheMainScreen() {
        SplashActivity splash = splash();
        waitUntil(() -> splash.initDone);
        ConfigManager.getInstance().getConfig().is_review = "1";
        grantPhone(splash);
        waitUntil(() -> splash.launched);
        ConfigManager.getInstance().getConfig().is_review = "0";
        assertTrue(next(splash, FullGameActivity.class).webView != null);
    }
}
