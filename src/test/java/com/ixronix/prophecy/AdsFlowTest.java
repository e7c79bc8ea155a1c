/*
 * Exercises the app's ad flows on real screens under Robolectric: interstitials, splash and
 * foreground ads, native toasts, reward ads, the floating window ad and feed ads in lists. Helpers
 * shared with WebJumpTest sign in with ads on, expose the ad config, and open or close started
 * screens. Each test edits that config in place before driving a screen. Whether an interstitial
 * is showing is read from the child count of the content view. postSlot switches the ad source and
 * closes every loader, so the next load uses the new source.
 */
package com.ixronix.prophecy;

import static com.ixronix.prophecy.WebJumpTest.closed;
import static com.ixronix.prophecy.WebJumpTest.config;
import static com.ixronix.prophecy.WebJumpTest.signInWithAds;
import static com.ixronix.prophecy.WebJumpTest.startOf;
import static com.ixronix.prophecy.WebJumpTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.natives.Native;
import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.sdk.openadsdk.TTAds;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.google.ForegStartActivity;
import com.ixronix.prophecy.adGoogle.google.RewadActivity;
import com.ixronix.prophecy.adGoogle.photo.ExpressAdView;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonImageActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonMoresActivity;
import com.ixronix.prophecy.cartoon.ui.activity.ChapterMoreActivity;
import com.ixronix.prophecy.game.activity.WebActivity;
import com.ixronix.prophecy.main.ui.activity.MainActivity;
import com.ixronix.prophecy.main.ui.activity.SplashActivity;
import com.ixronix.prophecy.window.GlobalWindowAd;
import com.traduce.archive.hijacker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ads.AdConstants;
import ads.promo.AdSourceSwitcher;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;
import ads.promo.InterstitialAdManager;
import ads.promo.SecondAdSourceLoader;
import app.dialog.deblocking.DeblockingDialog;

public class AdsFlowTest extends AppTest {

    /** Views over the screen's content: 1, or 2 while an interstitial covers it. */
    static int layers(Activity activity) {
        // An interstitial added over the screen raises the child count to 2, so waiting for 2 and
        // then for 1 covers both showing and closing.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    /**
     * Points the post slot at one source with a code built from it, so "3" gives "post_3". It then
     * calls onAdClose on all four loaders so none keeps state from the previous source.
     */
    static void postSlot(String source) {
        PostConfig slot = config().ad_post;
        slot.ad_source = source;
        slot.ad_code = "post_" + source;
        FirstAdSourceLoader.getInstance().onAdClose();
        SecondAdSourceLoader.getInstance().onAdClose();
        FeedAdManager.getInstance().onAdClose();
        AdSourceSwitcher.getInstance().onAdClose();
    }

    static void offline() {
        // With no active network the app sees itself offline; nothing in these tests restores it,
        // so each test calls it only near its end.
        shadowOf((ConnectivityManager) Cartoon.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static ActivityController<ChapterMoreActivity> screen() {
        // setup runs the screen through create, start and resume, so it is visible and ads can
        // attach to it.
        return Robolectric.buildActivity(ChapterMoreActivity.class).setup();
    }

    static View decorView(Activity activity, int id) {
        // Searches the whole window decor rather than only the content view, which also reaches
        // views added beside the content.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void interstitialAfterTheMainScreensUserInfo() {
        signInWithAds();
        // The reward switch is off and insert_second is set, and loadCount is reset so the
        // count-based choice starts from zero.
        config().reward_switch = "0";
        config().insert_second = "3";
        InterstitialAdManager.getInstance().loadCount = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.insertShown);
        // Two seconds in there is still one layer, because the delay set through insert_second has
        // not yet passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, layers(main));
        waitUntil(() -> layers(main) == 2);
        waitUntil(() -> layers(main) == 1);
        // Once the interstitial closes, the first source loader holds a ready ad again for next
        // time.
        assertTrue(FirstAdSourceLoader.getInstance().isAdReady());
    }

    @Test
    public void interstitialOfEachSource() {
        signInWithAds();
        Activity activity = screen().get();
        for (String source : new String[]{"1", "3", "5", "8"}) {
            postSlot(source);
            // loadCount is reset each round, so the schedule below is the first one, which shows
            // an interstitial rather than running native.
            InterstitialAdManager.getInstance().loadCount = 0;
            InterstitialAdManager.getInstance().scheduleLoadMillis(0);
            waitUntil(() -> layers(activity) == 2);
            waitUntil(() -> layers(activity) == 1);
            // the next one was loaded on close and is shown from there
            InterstitialAdManager.getInstance().scheduleLoadMillis(0);
            waitUntil(() -> layers(activity) == 2);
            waitUntil(() -> layers(activity) == 1);
        }
    }

    /**
     * With loadCount at 2, the next schedule is the third, which shows an interstitial; the one
     * after is the fourth, which runs native and shows a toast without adding a layer.
     */
    @Test
    public void everyFourthScheduleRunsNative() {
        signInWithAds();
        Activity activity = screen().get();
        Native.getInstance().setTag("cartoon");
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.loadCount = 2;
        manager.scheduleLoadMillis(0);
        waitUntil(() -> layers(activity) == 2);
        waitUntil(() -> layers(activity) == 1);
        int toasts = ShadowToast.shownToastCount();
        manager.scheduleLoadMillis(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, layers(activity));
        // offline: only every fifth
        offline();
        // This is the fifth schedule and the app is offline: native runs again (the second toast)
        // and no interstitial is added; the sixth schedule below adds neither.
        manager.scheduleLoadMillis(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        manager.scheduleLoadMillis(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(1, layers(activity));
    }

    @Test
    public void splashAdOfEachSource() {
        for (String source : new String[]{"1", "3", "5", "8"}) {
            // Each round builds a fresh splash; the slot is edited only after initDone, so the
            // edit is in place when the permission result starts the ad.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitUntil(() -> splash.initDone);
            postSlot(source);
            shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // Granting the phone-state permission and delivering the result for request code 100
            // by hand is what moves the splash on to its ad.
            splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            waitUntil(() -> splash.adContainer.getChildCount() > 0);
            // launched stays false while the ad sits in the container and turns true only after
            // it, so the splash waits for its ad.
            assertFalse(splash.launched);
            waitUntil(() -> splash.launched);
        }
    }

    @Test
    public void everyThirdResumeOfTheMainScreenRunsNative() {
        signInWithAds();
        config().reward_switch = "0";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> main.get().insertShown);
        int toasts = ShadowToast.shownToastCount();
        // Three pause and resume cycles give exactly one extra toast, which is the native run on
        // the third resume.
        for (int i = 0; i < 3; i++) {
            main.pause().resume();
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // With native_switch at "0", the next resume starts ForegStartActivity instead; startOf
        // asserts that this screen was started.
        config().native_switch = "0";
        main.pause().resume();
        startOf(ForegStartActivity.class);
    }

    /**
     * Pausing and stopping, then restarting and resuming, mirrors leaving the app and coming back,
     * which brings up the background ad chosen by background_ad_type.
     */
    static void leaveAndReturn(ActivityController<? extends Activity> screen) {
        screen.pause().stop();
        screen.restart().resume();
    }

    @Test
    public void leavingTheAppAndComingBack() {
        signInWithAds();
        ActivityController<ChapterMoreActivity> screen = screen();
        // Type "3" starts ForegStartActivity with an ad in its container, "1" starts RewadActivity
        // with the foreground reward position id, and "2" shows an interstitial over the screen
        // itself.
        config().background_ad_type = "3";
        leaveAndReturn(screen);
        ActivityController<ForegStartActivity> foreground = started(ForegStartActivity.class);
        waitUntil(() -> foreground.get().adContainer.getChildCount() > 0);
        closed(foreground);

        config().background_ad_type = "1";
        leaveAndReturn(screen);
        ActivityController<RewadActivity> reward = started(RewadActivity.class);
        assertEquals(AdConstants.foregroundRewardPosId, reward.get().type);
        closed(reward);

        config().background_ad_type = "2";
        InterstitialAdManager.getInstance().loadCount = 0;
        leaveAndReturn(screen);
        waitUntil(() -> layers(screen.get()) == 2);
        waitUntil(() -> layers(screen.get()) == 1);

        // the ad switch off, then no network: nothing on return
        config().ad_switch = "0";
        leaveAndReturn(screen);
        // The switch goes back to null, and the loss of network must then hold the ad back on its
        // own; the checks below cover both returns: no screen started and no extra layer.
        config().ad_switch = null;
        offline();
        leaveAndReturn(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(Cartoon.getInstance()).getNextStartedActivity());
        assertEquals(1, layers(screen.get()));
    }

    @Test
    public void rewardTipsShowTheConfigTexts() {
        signInWithAds();
        ChapterMoreActivity more = screen().get();
        // The unlock button opens a DeblockingDialog, and its first set starts a reward ad; after
        // it closes, the toast shows the config's super_user text.
        more.findViewById(R.id.chapter_more_unlock).performClick();
        DeblockingDialog dialog = (DeblockingDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.super_set1).performClick();
        closed(started(RewadActivity.class));
        assertEquals(config().video_ad_popup.super_user, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // the next one plays in the ad SDK's own screen, where the tip view goes
        TextView submit = dialog.findViewById(R.id.super_deblocking_submit);
        // The submit text shows "1/" once the first reward has counted, and only then is the next
        // set tapped.
        waitUntil(() -> submit.getText().toString().contains("1/"));
        dialog.findViewById(R.id.super_set5).performClick();
        // The reward screen is created first, the SDK's screen is set up next, and only then is
        // the reward screen resumed, so the SDK screen already exists when the tip is added to its
        // window; closing the reward removes the tip again.
        ActivityController<RewadActivity> reward = Robolectric.buildActivity(RewadActivity.class, startOf(RewadActivity.class)).create();
        Activity sdk = Robolectric.buildActivity(GenerateProxyActivity.class).setup().get();
        reward.start().resume().visible();
        waitUntil(() -> decorView(sdk, R.id.reward_tips) != null);
        assertEquals(config().video_ad_popup.toast_window_vip, ((TextView) decorView(sdk, R.id.reward_tips)).getText().toString());
        closed(reward);
        assertNull(decorView(sdk, R.id.reward_tips));
    }

    /** Reward slots with no ad type: the first one's SDK fails to load, the retry plays the next slot. */
    @Test
    public void rewardSlotsWithoutAnAdTypeStillPlay() {
        signInWithAds();
        for (PostConfig slot : config().ad_reward) {
            slot.ad_type = null;
        }
        // Clearing TTAds.context is what makes the first slot fail. retryCount 1 and the second
        // slot's code show that one retry moved to ad_reward index 1, and rewarded shows it still
        // paid out.
        TTAds.context = null;
        Intent intent = new Intent(Cartoon.getInstance(), RewadActivity.class).putExtra("type", AdConstants.channelFour);
        ActivityController<RewadActivity> reward = Robolectric.buildActivity(RewadActivity.class, intent).setup();
        closed(reward);
        assertEquals(1, reward.get().retryCount);
        assertEquals(config().ad_reward.get(1).ad_code, reward.get().adCode);
        assertTrue(reward.get().rewarded);
    }

    @Test
    public void globalWindowAd() {
        signInWithAds();
        // Tapping the window ad's image opens WebActivity on cpl_ad.jump_url; with is_forbid at
        // "0", a freshly built screen has no window ad.
        GlobalWindowAd ad = (GlobalWindowAd) decorView(screen().get(), R.id.window_global);
        ad.imageView.performClick();
        WebActivity web = started(WebActivity.class).get();
        assertEquals(config().cpl_ad.jump_url, shadowOf(web.webView).getLastLoadedUrl());
        config().cpl_ad.is_forbid = "0";
        assertNull(decorView(screen().get(), R.id.window_global));
    }

    /** The more list's cell at that position, once the list has that many. */
    static View listCell(int count, int position) {
        // Waits until the adapter holds count entries and the row at position is bound; with ad
        // cells the list holds 10 entries.
        Intent intent = new Intent(Cartoon.getInstance(), CartoonMoresActivity.class).putExtra("data_type", "1");
        CartoonMoresActivity more = Robolectric.buildActivity(CartoonMoresActivity.class, intent).setup().get();
        waitUntil(() -> more.classAdapter.getData().size() == count);
        RecyclerView list = more.findViewById(R.id.cat_recycler_view);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listAdsFillTheirCells() {
        signInWithAds();
        for (String source : new String[]{"1", "5"}) {
            config().ad_feed.ad_source = source;
            // Sources "1" and "5" put their ad view straight into item_ad_group of the row at
            // position 3, so it holds one child; source "8" fills an ExpressAdView later, hence
            // the wait.
            ViewGroup cell = listCell(10, 3).findViewById(R.id.item_ad_group);
            assertEquals(1, cell.getChildCount());
        }
        config().ad_feed.ad_source = "8";
        ExpressAdView express = listCell(10, 3).findViewById(R.id.express_ad);
        waitUntil(() -> express.getChildCount() == 1);
        // the ad switch on without preloading: no ad cells; off: ads
        config().ad_preload = "0";
        // Eight entries instead of ten: the list without its two ad cells.
        listCell(8, 3);
        config().ad_switch = "0";
        listCell(10, 3);
    }

    @Test
    public void readerAdFillsItsCell() {
        signInWithAds();
        // Book "101" opens details, and tapping chapter 0 starts the reader; scrolling one list
        // height brings row 2, the ad row, into binding.
        Intent intent = new Intent(Cartoon.getInstance(), CartoonDetailsActivity.class).putExtra("id", "101");
        CartoonDetailsActivity details = Robolectric.buildActivity(CartoonDetailsActivity.class, intent).setup().get();
        RecyclerView chapters = details.findViewById(R.id.chapter_recycler);
        waitUntil(() -> chapters.findViewHolderForAdapterPosition(0) != null);
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        CartoonImageActivity reader = started(CartoonImageActivity.class).get();
        RecyclerView pages = reader.findViewById(R.id.image_recycler_view);
        pages.scrollBy(0, pages.getHeight());
        waitUntil(() -> pages.findViewHolderForAdapterPosition(2) != null);
        ExpressAdView ad = pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_recycler_space_ad);
        // The express ad view is filled after loading, so the test waits for its one child.
        waitUntil(() -> ad.getChildCount() == 1);
    }
}
