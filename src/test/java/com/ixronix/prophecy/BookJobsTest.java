/*
 * Runs whole screens for a book's details, the reader and the unlock flows under Robolectric
 * against the stub server's seed books. start signs in and starts the ad SDKs, details opens a
 * book and waits for its data, and tap scrolls a list to a row and clicks it. started, open,
 * deliver and reward each take the next started intent from the application's one shared list, so
 * a test must consume started screens in the order the app launches them. reward drives
 * RewadActivity to its end or backs out, and returns the intent's scene so tests can tell which
 * unlock path asked for the ad.
 */
package com.ixronix.prophecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.ixronix.prophecy.adGoogle.google.RewadActivity;
import com.ixronix.prophecy.cartoon.entity.Chapter;
import com.ixronix.prophecy.cartoon.entity.ChapterImage;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonImageActivity;
import com.ixronix.prophecy.cartoon.ui.activity.ChapterMoreActivity;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFollowFragment;
import com.traduce.archive.hijacker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;
import app.dialog.deblocking.ChapterListDialog;
import app.dialog.deblocking.DeblockingDialog;
import app.dialog.deblocking.VipInvalidDialog;
import lib.comic.app.ads.service.AdService;

/**
 * A book's details, reading its chapters and unlocking the locked ones, against the stub server's
 * seed (books 101-108).
 */
public class BookJobsTest extends AppTest {

    @Test
    public void detailsShowTheBookAndKeepFollowAndLike() {
        start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A follow fragment hosted on its own starts empty and loads its recommendations;
        // following books 103 and 105 makes it list two, and unfollowing 105 leaves only 103.
        CartoonFollowFragment follows = new CartoonFollowFragment(0, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follows).commitNow();
        waitUntil(() -> follows.recommendView != null && follows.recommendView.hasData());
        assertEquals(0, follows.followAdapter.getData().size());
        // Each pair is a book id and its chapter count in the seed.
        for (String[] book : new String[][]{{"103", "7"}, {"105", "5"}}) {
            CartoonDetailsActivity d = details(book[0]);
            assertEquals(d.cartoonDetails.getTitle(), text(d, R.id.tv_name));
            assertEquals(d.cartoonDetails.getIntro(), text(d, R.id.tv_desc));
            // The flexbox holds one view per category of the book.
            assertEquals(d.cartoonDetails.getCategory().size(), ((FlexboxLayout) d.findViewById(R.id.categorys)).getChildCount());
            assertEquals(Integer.parseInt(book[1]), d.chaptersAdapter.getData().size());
            // chatsAdapter holds 2 entries for each of these seed books.
            assertEquals(2, d.chatsAdapter.getData().size());
            waitUntil(() -> d.recommendView.hasData());
            d.findViewById(R.id.btn_follow).performClick();
            waitUntil(() -> "1".equals(d.followFlag));
            d.findViewById(R.id.btn_like).performClick();
            waitUntil(() -> "1".equals(d.likeFlag));
        }
        waitUntil(() -> follows.followAdapter.getData().size() == 2);
        // Row 0 of the follow list is 105, the book followed last, as cartoonId confirms below.
        tap((RecyclerView) follows.getView().findViewById(R.id.recycler_view), 0);
        CartoonDetailsActivity again = open(CartoonDetailsActivity.class).get();
        waitUntil(() -> again.cartoonDetails != null);
        assertEquals("105", again.cartoonId);
        assertEquals("1", again.followFlag);
        assertEquals("1", again.likeFlag);
        // The like count is shown plainly, while the view count is shown in ten-thousands with one
        // decimal; each is followed by its unit text.
        assertEquals("6121 赞", text(again, R.id.tv_like));
        assertEquals("64.0万 人看过", text(again, R.id.tv_view));
        again.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> follows.followAdapter.getData().size() == 1);
        assertEquals("103", follows.followAdapter.getData().get(0).getId());

        waitUntil(() -> again.recommendView.hasData());
        // Tapping the first recommendation opens another details screen, whose name matches that
        // recommendation's title.
        tap((RecyclerView) again.recommendView.findViewById(R.id.view_like_recycler), 0);
        CartoonDetailsActivity other = open(CartoonDetailsActivity.class).get();
        waitUntil(() -> other.cartoonDetails != null);
        assertEquals(again.recommendView.adapter.getData().get(0).getTitle(), text(other, R.id.tv_name));
    }

    @Test
    public void chapterListLastReadChapterAndMoreChapters() {
        start();
        for (String id : new String[]{"103", "108"}) {
            CartoonDetailsActivity d = details(id);
            // Before any reading the last-chapter button shows the start text. After position 1 is
            // read from the chapter dialog it shows continue at chapter 2, and tapping it reopens
            // the reader there, with nextId set to the chapter at position 2.
            assertEquals("开始阅读", text(d, R.id.tv_last_chapter));
            d.findViewById(R.id.btn_chapter).performClick();
            ChapterListDialog list = (ChapterListDialog) ShadowDialog.getLatestDialog();
            assertEquals(d.chaptersAdapter.getData(), list.adapter.getData());
            tap((RecyclerView) list.findViewById(R.id.dialog_chapter_recycler), 1);
            // Tapping a row dismisses the dialog before the reader starts.
            assertFalse(list.isShowing());
            reader();
            waitUntil(() -> "续看第2话".equals(text(d, R.id.tv_last_chapter)));
            d.findViewById(R.id.tv_last_chapter).performClick();
            CartoonImageActivity r = reader().get();
            assertEquals(d.chaptersAdapter.getData().get(2).getId(), r.nextId);

            d.findViewById(R.id.btn_chapter).performClick();
            // The dialog's more button opens ChapterMoreActivity titled with the book; its unlock
            // dialog is dismissed so the next round starts clean.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chapter_more).performClick();
            ChapterMoreActivity more = open(ChapterMoreActivity.class).get();
            assertEquals(d.cartoonDetails.getTitle(), ((TextView) more.findViewById(R.id.chapter_more_title)).getText().toString());
            more.findViewById(R.id.chapter_more_unlock).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof DeblockingDialog);
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void freeChaptersReadOnToTheEnd() throws Exception {
        start();
        for (String id : new String[]{"102", "106"}) {
            CartoonDetailsActivity d = details(id);
            List<Chapter> chapters = d.cartoonDetails.getChapters();
            // Reading the second-to-last chapter makes the last one the next chapter. The footer
            // shows the second word of its name after the fixed prefix, so a name "第5话 暗流" gives
            // "下一话  暗流".
            int last = chapters.size() - 1;
            tapChapter(d, last - 1);
            ActivityController<CartoonImageActivity> c = reader();
            CartoonImageActivity r = c.get();
            // pages counts only rows with an image path; each chapter here has 3.
            assertEquals(3, pages(r));
            assertEquals(chapters.get(last).getChapter_name(), r.nextTitle);
            assertEquals("下一话  " + chapters.get(last).getChapter_name().split(" ")[1], footer(r, R.id.btn_chapter_next));

            // The next chapter reaches the running reader as a new intent. At the last chapter the
            // footer shows UN_ALL_CHAPTER, and tapping it opens ChapterMoreActivity with the
            // book's id; the last button finishes the reader.
            r.footerView.findViewById(R.id.btn_chapter_next).performClick();
            deliver(c);
            assertEquals(3, pages(r));
            assertEquals(CartoonImageActivity.UN_ALL_CHAPTER, footer(r, R.id.btn_chapter_next));

            r.footerView.findViewById(R.id.btn_chapter_next).performClick();
            ChapterMoreActivity more = open(ChapterMoreActivity.class).get();
            assertEquals(d.cartoonDetails.getTitle(), ((TextView) more.findViewById(R.id.chapter_more_title)).getText().toString());
            assertEquals(id, more.getIntent().getStringExtra("id"));
            r.footerView.findViewById(R.id.btn_chapter_last).performClick();
            assertTrue(r.isFinishing());
        }
    }

    /** A reader row that held a sized page, bound to a page without sizes, takes the layout's height again. */
    @Test
    public void aPageWithoutSizesKeepsNoEarlierHeight() {
        start();
        tapChapter(details("102"), 0);
        CartoonImageActivity r = reader().get();
        RecyclerView list = r.findViewById(R.id.image_recycler_view);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        View image = row.getView(R.id.item_chapter_image);
        // The expected height scales the screen width by 960/720, the ratio of the first page;
        // binding a page whose width is cleared must reset the row to WRAP_CONTENT.
        assertEquals(ScreenUtil.getInstance().getScreenWidth() * 960 / 720, image.getLayoutParams().height);
        ChapterImage page = r.imageAdapter.getData().get(1);
        page.width = null;
        r.imageAdapter.bindImage(row, page);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, image.getLayoutParams().height);
    }

    @Test
    public void lockedChapterOpensAfterTheRewardAd() throws Exception {
        start();
        // Each pair is a book id and a locked chapter position; a free value of "0" marks the
        // chapter as locked.
        for (String[] book : new String[][]{{"101", "3"}, {"103", "2"}}) {
            CartoonDetailsActivity d = details(book[0]);
            int n = Integer.parseInt(book[1]);
            assertEquals("0", d.cartoonDetails.getChapters().get(n).getFree());
            tapChapter(d, n);
            // A completed ad comes from scene "2" and opens the reader with 3 pages. Reopening
            // details shows the chapter with free "1", so a second tap goes straight to the
            // reader.
            assertEquals("2", reward(true));
            assertEquals(3, pages(reader().get()));
            CartoonDetailsActivity again = details(book[0]);
            assertEquals("1", again.cartoonDetails.getChapters().get(n).getFree());
            tapChapter(again, n);
            reader();
        }
        // Chapter 2 of 103 was unlocked above and its next chapter is locked, so the footer's next
        // goes through the reward. Once delivered, the reader's next title is the chapter at
        // position 4.
        tapChapter(details("103"), 2);
        ActivityController<CartoonImageActivity> c = reader();
        c.get().footerView.findViewById(R.id.btn_chapter_next).performClick();
        assertEquals("2", reward(true));
        deliver(c);
        assertEquals("第5话 暗流", c.get().nextTitle);
    }

    @Test
    public void unearnedRewardUnlocksNothing() {
        start();
        tapChapter(details("101"), 3);
        // Backing out of the reward leaves chapter 3 of both 101 and 108 locked, and three seconds
        // of looper time later no screen has been started.
        reward(false);
        tapChapter(details("108"), 2);
        ActivityController<CartoonImageActivity> c = reader();
        c.get().footerView.findViewById(R.id.btn_chapter_next).performClick();
        reward(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("0", details("101").cartoonDetails.getChapters().get(3).getFree());
        assertEquals("0", details("108").cartoonDetails.getChapters().get(3).getFree());
    }

    @Test
    public void vipOnlyChapterShowsVipInvalidAndItsRetry() {
        start();
        // Chapter 5 of 101 is members-only: the VIP dialog shows its tip, and close dismisses it.
        tapChapter(details("101"), 5);
        VipInvalidDialog dialog = vipDialog();
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        CartoonDetailsActivity d = tapChapter(details("104"), 6);
        vipDialog().findViewById(R.id.dialog_submit).performClick();
        // The retry plays a reward with scene "1", which ends in a success toast and opens no
        // reader; tapping again still shows the dialog, and a fresh sign-in still reports a
        // non-VIP user.
        assertEquals("1", reward(true));
        waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tapChapter(d, 6);
        vipDialog();
        AdService.getInstance().user = null;
        signIn();
        assertFalse(AdService.getInstance().isVip());
    }

    @Test
    public void deblockingDialogProgressGrowsAndIsKept() {
        start();
        CartoonDetailsActivity d = tapChapter(details("101"), 4);
        DeblockingDialog dialog = deblockingDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.root_dialog_view).getVisibility());
        // Progress starts at 0 of 3. A backed-out ad doesn't count, while a completed one from
        // scene "1" brings it to 1 of 3 and shows the second close button.
        assertEquals("看视频解锁（0/3）", text(dialog.findViewById(R.id.super_deblocking_submit)));
        dialog.findViewById(R.id.super_set1).performClick();
        reward(false);
        dialog.findViewById(R.id.super_set1).performClick();
        assertEquals("1", reward(true));
        waitUntil(() -> "看视频解锁（1/3）".equals(text(dialog.findViewById(R.id.super_deblocking_submit))));
        waitUntil(() -> dialog.findViewById(R.id.super_dialog_close_2).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.super_dialog_close_2).performClick();
        assertFalse(dialog.isShowing());

        AdService.getInstance().currentProgress = "0";
        signIn(); // a new start: the progress comes from the server again
        tapChapter(details("105"), 3);
        DeblockingDialog kept = deblockingDialog();
        // The kept progress opens the second layout, still at 1 of 3.
        assertEquals(View.VISIBLE, kept.findViewById(R.id.root_dialog_view_2).getVisibility());
        assertEquals("看视频解锁（1/3）", text(kept.findViewById(R.id.super_deblocking_submit)));
        kept.findViewById(R.id.super_set2).performClick();
        reward(true);
        waitUntil(() -> "看视频解锁（2/3）".equals(text(kept.findViewById(R.id.super_deblocking_submit))));
        // The third completed ad closes the dialog with the all-chapters toast, after which
        // chapter 4 of 101, locked at the start, opens the reader directly.
        kept.findViewById(R.id.super_set3).performClick();
        reward(true);
        waitUntil(() -> !kept.isShowing());
        assertEquals("解锁成功，全部章节已开放", ShadowToast.getTextOfLatestToast());
        tapChapter(d, 4);
        reader();
    }

    @Test
    public void missingOrUnknownIdOpensNothing() {
        start();
        // Without an id extra, the details screen finishes with a toast; id "999" is unknown to
        // the seed, so cartoonDetails stays null. The reader without extras also finishes at once.
        assertTrue(Robolectric.buildActivity(CartoonDetailsActivity.class).setup().get().isFinishing());
        assertEquals("缺少必要参数", ShadowToast.getTextOfLatestToast());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonDetailsActivity.class).putExtra("id", "999");
        CartoonDetailsActivity d = Robolectric.buildActivity(CartoonDetailsActivity.class, intent).setup().get();
        waitUntil(() -> "漫画不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(d.cartoonDetails);
        assertTrue(Robolectric.buildActivity(CartoonImageActivity.class).setup().get().isFinishing());
    }

    /** SplashActivity's part: config, login, and the ad SDKs started with the config's ids. */
    private static void start() {
        signIn();
        // The SDKs take the mob_sdk part of the config that signIn has just loaded, so this call
        // must come after it.
        Cartoon.getInstance().initSdk(ConfigManager.getInstance().getConfig().getMob_sdk());
    }

    private static CartoonDetailsActivity details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonDetailsActivity.class).putExtra("id", id);
        CartoonDetailsActivity d = Robolectric.buildActivity(CartoonDetailsActivity.class, intent).setup().get();
        waitUntil(() -> d.cartoonDetails != null);
        return d;
    }

    private static CartoonDetailsActivity tapChapter(CartoonDetailsActivity d, int position) {
        tap((RecyclerView) d.findViewById(R.id.chapter_recycler), position);
        return d;
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling first gets the row laid out, so a view holder exists for the position before
        // the click.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next screen started (from any context: Robolectric keeps one list). */
    private static Intent started() {
        // Peeking waits without consuming; the get then removes the intent, so each started screen
        // is taken exactly once and in order.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ActivityController<CartoonImageActivity> reader() {
        return open(CartoonImageActivity.class);
    }

    /** The reader on top gets the next chapter as a new intent, as its launch mode (singleTop) has it. */
    private static void deliver(ActivityController<CartoonImageActivity> c) throws Exception {
        Intent intent = started();
        // The launch mode is read from the manifest entry, so the test fails if it changes there;
        // newIntent then hands the intent to the reader already on top.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, c.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        c.newIntent(intent);
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = started();
        // Fails when a screen of another type was started next, which catches an unexpected screen
        // in between.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Plays the reward ad RewadActivity hosts to its end, or backs out before; gives its scene. */
    private static String reward(boolean toTheEnd) {
        Intent intent = started();
        assertEquals(RewadActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RewadActivity> c = Robolectric.buildActivity(RewadActivity.class, intent).setup();
        if (toTheEnd) {
            // A completed ad finishes the screen on its own, while the back press stands for
            // leaving early; either way the controller is then destroyed so its close handling
            // runs.
            waitUntil(() -> c.get().isFinishing());
        } else {
            c.get().onBackPressed();
        }
        c.pause().stop().destroy();
        return intent.getStringExtra("scene");
    }

    private static VipInvalidDialog vipDialog() {
        // Waits until the dialog is both the latest one and showing, then checks its fixed
        // members-only tip.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VipInvalidDialog && ShadowDialog.getLatestDialog().isShowing());
        VipInvalidDialog dialog = (VipInvalidDialog) ShadowDialog.getLatestDialog();
        assertEquals("本章为会员专享，开通会员即可阅读", text(dialog.findViewById(R.id.tv_tips)));
        return dialog;
    }

    private static DeblockingDialog deblockingDialog() {
        // Only the type is awaited here, not whether the dialog is showing; callers check
        // visibility themselves.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DeblockingDialog);
        return (DeblockingDialog) ShadowDialog.getLatestDialog();
    }

    private static int pages(CartoonImageActivity r) {
        int n = 0;
        for (ChapterImage image : r.imageAdapter.getData()) {
            // Rows without an image path are left out, so the result counts only pages with
            // images.
            n += image.getImg_path() != null ? 1 : 0;
        }
        return n;
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String footer(CartoonImageActivity r, int id) {
        return text(r.footerView.findViewById(id));
    }
}
