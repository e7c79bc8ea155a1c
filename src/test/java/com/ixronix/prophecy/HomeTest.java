/*
 * Drives the main activity and its home fragment against the ids the server seeds, covering four
 * areas: the three-page pager and the two-press back exit, every row of the home list and what
 * tapping it starts, change-batch paging and its rollback, and the error, empty and retry states.
 * Each test begins with openHome from Browsing and then waits on adapter data before touching
 * rows, because every load finishes asynchronously. Started screens are read back in click order
 * through started(), which takes the next queued intent. The helpers bannerPage and pullToRefresh
 * produce by hand the effect of gestures whose animations do not run under Robolectric.
 */
package com.ixronix.prophecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronix.prophecy.cartoon.entity.CartoonIndex;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonMoresActivity;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonTabAdapter;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonCategoryFragment;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFollowFragment;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFragment;
import com.ixronix.prophecy.cartoon.ui.view.BaseCartoonView;
import com.ixronix.prophecy.cartoon.ui.view.CartoonBanner;
import com.ixronix.prophecy.cartoon.ui.view.CartoonHeader;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.common.util.ConfigManager;
import lib.comic.app.util.AppSettings;

/**
 * The main screen, the home page and its row actions, against the stub server's seed.
 */
public class HomeTest extends Browsing {

    @Test
    public void mainScreenTabsPagerAndBackTwice() {
        // The shared config outlives a single test, so zeroing this time makes the first back
        // press below count from a clean start.
        ConfigManager.getInstance().lastBackTime = 0;
        openHome();
        assertEquals(3, main.viewPager.getAdapter().getCount());
        List<?> fragments = main.getSupportFragmentManager().getFragments();
        // Fragments come back in page order: index 0 is the home fragment that openHome casts, 1
        // the category page and 2 the follow page.
        assertTrue(fragments.get(1) instanceof CartoonCategoryFragment && fragments.get(2) instanceof CartoonFollowFragment);
        assertEquals("书架", main.viewPager.getAdapter().getPageTitle(2));
        // The tab-to-pager binding is checked here and the pager-to-tab binding at the next two
        // lines, so both directions are covered.
        main.tabView.getChildAt(2).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(1);
        assertEquals(1, main.tabView.currentPosition);
        // One ACTION_DOWN event is used for both presses: the first only shows the toast and
        // leaves the activity running, and the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeRowsHeaderAndPullToRefresh() throws Exception {
        CartoonFragment home = openHome();
        waitUntil(() -> home.adapter.getData().size() > 0);
        List<String> categories = new ArrayList<>();
        for (CartoonIndex row : home.adapter.getData()) {
            categories.add(row.getItem_category());
        }
        // The adapter data holds only the server's rows; the list puts the header at position 0,
        // so data index i sits at list position i + 1 (category 1 at index 1 is position 2).
        assertEquals("[4, 1, 5, 2, 3]", categories.toString());
        RecyclerView list = (RecyclerView) home.findView(R.id.recycler_view);
        // Position 0 is the adapter's header layout, whose first child is the CartoonHeader; the
        // header loads its own data, hence the separate wait.
        CartoonHeader header = (CartoonHeader) ((ViewGroup) row(list, 0)).getChildAt(0);
        waitUntil(() -> header.tabsAdapter.getData().size() > 0);
        assertEquals("[103, 101, 106, 104, 108]", ids(header.coverAdapter.getData()).toString());
        assertEquals("每日更新，精彩不停", ((TextView) header.findViewById(R.id.view_tips)).getText().toString());
        assertEquals(5, header.tabsAdapter.getData().size());
        assertEquals(3, ((CartoonBanner) row(list, 1).findViewById(R.id.item_banners)).banner.images.size());
        BaseCartoonView three = (BaseCartoonView) row(list, 2).findViewById(R.id.item_books_ver);
        assertEquals("[103, 106, 104, 101, 107, 102]", ids(three.adapter.getData()).toString());
        // The ad row at position 3 (category 5) is only checked for having been filled with some
        // child view.
        assertTrue(((ViewGroup) row(list, 3).findViewById(R.id.item_ad_group)).getChildCount() > 0);
        BaseCartoonView tabbed = (BaseCartoonView) row(list, 4).findViewById(R.id.item_books_ver);
        assertEquals("[106, 103, 104]", ids(tabbed.adapter.getData()).toString());
        BaseCartoonView two = (BaseCartoonView) row(list, 5).findViewById(R.id.item_books_ver);
        assertEquals("[106, 103, 101, 104, 107, 108]", ids(two.adapter.getData()).toString());

        // A refresh installs a new list while the row count stays 5, so only a changed reference
        // shows the reload happened.
        List<CartoonIndex> before = home.adapter.getData();
        row(list, 0);
        pullToRefresh(home.refreshLayout);
        // Both conditions are needed: new data alone can arrive before the fragment has turned the
        // spinner off again.
        waitUntil(() -> home.adapter.getData() != before && !home.refreshLayout.isRefreshing());
        assertEquals(5, home.adapter.getData().size());
    }

    @Test
    public void rowActions() {
        CartoonFragment home = openHome();
        waitUntil(() -> home.adapter.getData().size() > 0);
        RecyclerView list = (RecyclerView) home.findView(R.id.recycler_view);
        BaseCartoonView three = (BaseCartoonView) row(list, 2).findViewById(R.id.item_books_ver);
        // The first change batch on the category-1 row swaps its six books for the next batch of
        // two.
        three.getBtnChanged().performClick();
        waitUntil(() -> ids(three.adapter.getData()).toString().equals("[108, 105]"));
        three.findViewById(R.id.item_btn_more).performClick();
        // The more button passes the row's category as data_type, here "1" for position 2 and "3"
        // for position 5 further down.
        assertEquals("1", started(CartoonMoresActivity.class, "data_type"));
        // Position 1 of the two-book batch [108, 105] is 105, which is the id the details screen
        // must receive.
        row((RecyclerView) three.findViewById(R.id.item_book_recycler_view), 1).performClick();
        assertEquals("105", started(CartoonDetailsActivity.class, "id"));

        BaseCartoonView tabbed = (BaseCartoonView) row(list, 4).findViewById(R.id.item_books_ver);
        // Tapping the second tab of the category-2 row reloads that row's books for the chosen
        // tab.
        row((RecyclerView) tabbed.findViewById(R.id.view_tab), 1).performClick();
        waitUntil(() -> ids(tabbed.adapter.getData()).toString().equals("[106, 101]"));
        BaseCartoonView two = (BaseCartoonView) row(list, 5).findViewById(R.id.item_books_ver);
        two.getBtnChanged().performClick();
        waitUntil(() -> ids(two.adapter.getData()).toString().equals("[102, 105, 109, 110, 111, 112]"));
        two.findViewById(R.id.item_btn_more).performClick();
        assertEquals("3", started(CartoonMoresActivity.class, "data_type"));

        ViewPager banner = ((CartoonBanner) row(list, 1).findViewById(R.id.item_banners)).banner.viewPager;
        bannerPage(banner, 0).performClick();
        assertEquals("103", started(CartoonDetailsActivity.class, "id"));
        bannerPage(banner, 2).performClick();
        // This banner page opens a link with ACTION_VIEW rather than a component, so started(),
        // which asserts a class name, cannot be used.
        Intent web = shadowOf(Cartoon.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.getBaseUrl() + "web.html", web.getDataString());
        CartoonHeader header = (CartoonHeader) ((ViewGroup) row(list, 0)).getChildAt(0);
        // Cover position 2 of [103, 101, 106, 104, 108] is 106.
        row(header.coverFlow, 2).performClick();
        assertEquals("106", started(CartoonDetailsActivity.class, "id"));
    }

    /** A category row whose block comes without a style still shows its tabs, in the tabs' own colour. */
    @Test
    public void categoryRowWithoutAStyle() {
        CartoonFragment home = openHome();
        waitUntil(() -> home.adapter.getData().size() > 0);
        RecyclerView list = (RecyclerView) home.findView(R.id.recycler_view);
        // The current tab adapter is kept so the rebind can be detected by a new adapter instance
        // appearing.
        RecyclerView oldTabs = row(list, 4).findViewById(R.id.view_tab);
        // Data index 3 is the category-2 row, shown at list position 4 because of the header row.
        home.adapter.getData().get(3).setStyle(null);
        // Notifying uses the adapter position, header included, hence 4 and not 3.
        home.adapter.notifyItemChanged(4);
        waitUntil(() -> ((RecyclerView) row(list, 4).findViewById(R.id.view_tab)).getAdapter() != oldTabs.getAdapter());
        CartoonTabAdapter tabs = (CartoonTabAdapter) ((RecyclerView) row(list, 4).findViewById(R.id.view_tab)).getAdapter();
        assertEquals(4, tabs.getData().size());
        // With no style on the block, the indicator takes the tabs' own colour.
        assertEquals("#AE4065", tabs.indicatorColor);
    }

    /** Change batch past the row's end (-2) keeps the page; a failure (5003) takes the page back. */
    @Test
    public void changeBatchEndAndRollBack() {
        CartoonFragment home = openHome();
        waitUntil(() -> home.adapter.getData().size() > 0);
        BaseCartoonView three = (BaseCartoonView) row((RecyclerView) home.findView(R.id.recycler_view), 2).findViewById(R.id.item_books_ver);
        // The first change batch takes the row from six books to two.
        three.getBtnChanged().performClick();
        waitUntil(() -> three.adapter.getData().size() == 2);
        // The second change asks past the row's end; the server answers -2, so the button shows
        // the end text while the layout and the two books stay as they are.
        three.getBtnChanged().performClick();
        waitUntil(() -> "没有更多了".equals(three.getBtnChanged().getText().toString()));
        assertEquals(3, three.columns);
        // In maintenance the next change fails with 5003; the page goes back, so the two books
        // stay and a later change would ask for the same page again.
        server.setMaintenance(true);
        three.getBtnChanged().performClick();
        waitUntil(() -> "服务器维护中".equals(three.getBtnChanged().getText().toString()));
        assertEquals(3, three.columns);
        assertEquals(2, three.adapter.getData().size());
    }

    /** Home and header while the server is stopped (-1), in maintenance (5003) and empty (-2), then retried. */
    @Test
    public void homeErrorEmptyAndRetry() {
        // Port 1 on loopback refuses connections, so the home load fails as if the server were
        // stopped (-1).
        AppSettings.getInstance().setApiUrl("http://127.0.0.1:1/");
        CartoonFragment home = openHome();
        StatusDataView status = home.statusView;
        waitUntil(() -> status.state == StatusDataView.STATE_ERROR);
        assertEquals("请求失败", status.messageView.getText().toString());
        // The URL is restored before the retry, so the retried request does reach the server but
        // meets maintenance instead of a connection failure.
        AppSettings.getInstance().setApiUrl(server.getBaseUrl());
        server.setMaintenance(true);
        status.retryView.performClick();
        waitUntil(() -> "服务器维护中".equals(status.messageView.getText().toString()));
        assertEquals(StatusDataView.STATE_ERROR, status.state);
        // The server now answers -2, which the status view shows as the empty state instead of an
        // error.
        server.refuse(-2, "暂无数据");
        status.retryView.performClick();
        waitUntil(() -> status.state == StatusDataView.STATE_EMPTY);
        server.setMaintenance(false);
        status.retryView.performClick();
        waitUntil(() -> home.adapter.getData().size() == 5);
        assertEquals(StatusDataView.STATE_CONTENT, status.state);
        // The page retry does not repeat the header's own request, so the header still shows its
        // error until its own retry view is tapped.
        CartoonHeader header = (CartoonHeader) home.adapter.headerLayout.getChildAt(0);
        assertEquals(StatusDataView.STATE_ERROR, header.statusView.state);
        header.statusView.retryView.performClick();
        waitUntil(() -> header.coverAdapter.getData().size() == 5);
    }

    /** The banner's page at position, moved to as a swipe would and laid out. */
    static View bannerPage(ViewPager pager, int position) {
        // Jumping without a smooth scroll sets the scroll offset at once, since no scroll
        // animation runs here.
        pager.setCurrentItem(position, false);
        // A forced measure and layout at the pager's current size place the pages, so their left
        // edges can be compared with the scroll offset.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        // Child order does not follow page position, so the shown page is found as the child whose
        // left edge equals scrollX.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** What the end of a pull does (its spinner animation, which Robolectric does not run, calls the listener). */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private in SwipeRefreshLayout and has no getter, so it is read by
        // reflection under its field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first lets the test's later wait on !isRefreshing prove that the
        // fragment itself turned the spinner off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
