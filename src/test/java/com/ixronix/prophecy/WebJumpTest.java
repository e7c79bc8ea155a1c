package com.ixronix.prophecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.net.entity.GoagalInfo;
import com.ixronix.prophecy.adGoogle.google.RewadActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonJumpActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonTitlesActivity;
import com.ixronix.prophecy.game.activity.FullGameActivity;
import com.ixronix.prophecy.game.activity.WebActivity;
import com.ixronix.prophecy.main.entity.AppConfig;
import com.ixronix.prophecy.main.ui.activity.MainActivity;
import com.traduce.archive.hijacker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import ads.promo.AdConfigHelper;
import ads.promo.RewardAdLauncher;
import app.core.common.util.ConfigManager;
import app.dialog.deblocking.DeblockingDialog;
import app.main.core.cartoon.AdManager;
import app.main.core.helper.JumpHelper;

public class WebJumpTest extends AppTest {

    /** The next start (from any context) of a screen of that type. */
    static Intent startOf(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(Cartoon.getInstance()).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName() + " started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** That screen, started by the app, created and resumed. */
    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        return Robolectric.buildActivity(type, startOf(type)).setup();
    }

    /** A started reward screen, played to its end and closed, as the system ends a finished screen. */
    static void watchReward() {
        closed(started(RewadActivity.class));
    }

    static void closed(ActivityController<? extends Activity> screen) {
        waitUntil(() -> screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** signIn, then what SplashActivity does with the config: the ad SDKs, the ad slots; no ad or dialog up. */
    static void signInWithAds() {
        signIn();
        RewardAdLauncher.getInstance().setRewarded(false);
        AdManager.getInstance().setDialogShowing(false);
        Cartoon.getInstance().initSdk(config().getMob_sdk());
        AdConfigHelper.getInstance().init();
    }

    static AppConfig config() {
        return ConfigManager.getInstance().getConfig();
    }

    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger drawn down the view; then the spinner's animation ends (on top, it runs only when drawn). */
    static void pullDown(SwipeRefreshLayout view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(view.isRefreshing());
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(view.getChildAt(view.getChildCount() - 1));
    }

    @Test
    public void webPage() throws Exception {
        signIn();
        String url = server.getBaseUrl() + "web.html";
        JumpHelper.openUrl(url);
        WebActivity web = started(WebActivity.class).get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals(url, page.getLastLoadedUrl());
        // the page's engine: its title arrives, then a link is followed
        page.getWebChromeClient().onReceivedTitle(web.webView, "活动");
        assertEquals("活动", web.titleView.titleView.getText().toString());
        pullDown(web.refreshLayout);
        assertEquals(1, page.getReloadInvocations());
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "#more");
        back(web);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        assertEquals("about:blank", page.getLastLoadedUrl());
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPageWithoutUrlCloses() {
        signIn();
        JumpHelper.openUrl("cartoon://web");
        WebActivity web = started(WebActivity.class).get();
        assertEquals("缺少必要参数", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void ownSchemeOpensTheNamedScreen() {
        signIn();
        JumpHelper.openUrl("cartoon://web?url=" + Uri.encode(server.getBaseUrl() + "web.html") + "&title=" + Uri.encode("活动"));
        WebActivity web = started(WebActivity.class).get();
        assertEquals("活动", web.titleView.titleView.getText().toString());
        JumpHelper.openUrl("cartoon://nothing");
        JumpHelper.openUrl("ftp://example/x");
        assertNull(shadowOf(Cartoon.getInstance()).getNextStartedActivity());
    }

    @Test
    public void webGame() {
        signInWithAds();
        JumpHelper.openUrl("cartoon://game");
        FullGameActivity game = started(FullGameActivity.class).get();
        ShadowWebView page = shadowOf(game.webView);
        assertEquals(server.getBaseUrl() + "game.html", page.getLastLoadedUrl());
        ((FullGameActivity.JsBridge) page.getJavascriptInterface("injectedObject")).setJsContent("show_reward_video", "");
        watchReward();
        waitUntil(() -> "javascript:continue_game()".equals(page.getLastLoadedUrl()));
        back(game);
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        back(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void webGameFallsBackWithoutAddress() {
        signIn();
        config().game_url = "";
        FullGameActivity game = Robolectric.buildActivity(FullGameActivity.class).setup().get();
        assertEquals("https://games.example/play/", shadowOf(game.webView).getLastLoadedUrl());
    }

    @Test
    public void topicEntry() {
        signInWithAds();
        JumpHelper.openUrl("cartoon://topic");
        CartoonJumpActivity topic = started(CartoonJumpActivity.class).get();
        assertEquals("请稍等...", ShadowToast.getTextOfLatestToast());
        watchReward();
        waitUntil(topic::isFinishing);
        CartoonTitlesActivity titles = started(CartoonTitlesActivity.class).get();
        assertEquals("漫画专场", titles.title);
        waitUntil(() -> titles.adapter.getData().size() > 0);
    }

    @Test
    public void topicEntryWithoutAdShowsDeblocking() {
        signIn();
        config().ad_reward = null;
        AdConfigHelper.getInstance().init();
        CartoonJumpActivity topic = Robolectric.buildActivity(CartoonJumpActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeblockingDialog);
        View close = dialog.findViewById(R.id.super_dialog_close);
        waitUntil(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        waitUntil(topic::isFinishing);
    }

    @Test
    public void installedPackageIsReported() {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        Cartoon.getInstance().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        waitUntil(() -> server.getReports(GoagalInfo.get().getUuid()).contains("install:com.example.game"));
    }
}
