/*
 * Walks the list screens reached from the main activity: the category browser with its sort tabs
 * and next-page footer, the follow list filled from recommendations, the more list with its ad
 * cells, and the class and title lists. openCategories and openMore reach their screens by tapping
 * through home, and activities started from another are obtained through next. scrollToEnd drives
 * load-more by scrolling to the last adapter item until the adapter reports the end or a failure,
 * and the rollback tests rely on it stopping at a failure. Expected ids and counts are the
 * server's seed.
 */
package com.ixronix.prophecy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.adGoogle.google.RewadActivity;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonClassActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonJumpActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonMoresActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonTitlesActivity;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonCategoryFragment;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFollowFragment;
import com.ixronix.prophecy.cartoon.ui.fragment.CartoonFragment;
import com.ixronix.prophecy.cartoon.ui.view.BaseCartoonView;
import com.ixronix.prophecy.cartoon.ui.view.CartoonHeader;
import com.ixronix.prophecy.views.StatusDataView;
import com.ixronix.prophecy.views.TitleView;
import com.traduce.archive.hijacker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.main.core.helper.JumpHelper;

/**
 * The category browser, the follow list, the more list, the class and title lists.
 */
public class ListsTest extends Browsing {

    /**
     * Each pass scrolls to the last item, which is the load-more footer, to trigger the next page.
     * It then waits until the data grows or the status reaches failure, and the loop condition
     * decides whether to go on.
     */
    static void scrollToEnd(BaseQuickAdapter<?, ?> adapter, RecyclerView list) {
        while (adapter.loadMoreStatus != BaseQuickAdapter.LOAD_MORE_END && adapter.loadMoreStatus != BaseQuickAdapter.LOAD_MORE_FAIL) {
            int count = adapter.getData().size();
            // getItemCount counts header and footer views as well as data, so this index is the
            // footer and not the last book.
            row(list, adapter.getItemCount() - 1);
            waitUntil(() -> adapter.getData().size() > count || adapter.loadMoreStatus >= BaseQuickAdapter.LOAD_MORE_FAIL);
        }
    }

    /**
     * This goes through the tab rather than the pager, and index 1 is the category fragment; its
     * first page loads after the tab opens.
     */
    CartoonCategoryFragment openCategories() {
        openHome();
        main.tabView.getChildAt(1).performClick();
        CartoonCategoryFragment categories = (CartoonCategoryFragment) main.getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> categories.classAdapter.getData().size() > 0);
        return categories;
    }

    @Test
    public void categoryTabsSortAndNextPage() {
        CartoonCategoryFragment categories = openCategories();
        assertEquals("[106, 103, 104]", ids(categories.classAdapter.getData()).toString());
        assertEquals("共3部漫画", ((TextView) categories.findView(R.id.tv_total)).getText().toString());
        // With all three books on one page there is no footer, so there is no next-page row.
        assertEquals(0, categories.classAdapter.getFooterLayoutCount());
        categories.tabs2Layout.getChildAt(1).performClick();
        waitUntil(() -> ids(categories.classAdapter.getData()).toString().equals("[103, 106, 104]"));
        // The third category tab holds 19 books, so the first page shows 18 and position 18 is the
        // next-page footer.
        categories.tabs1Layout.getChildAt(2).performClick();
        waitUntil(() -> categories.classAdapter.getData().size() == 18);
        assertEquals("共19部漫画", ((TextView) categories.findView(R.id.tv_total)).getText().toString());
        RecyclerView grid = (RecyclerView) categories.findView(R.id.recycler_view);
        TextView next = (TextView) row(grid, 18).findViewById(R.id.tv_more);
        assertEquals("下一页", next.getText().toString());
        next.performClick();
        // The next page replaces the grid's content rather than appending to it, so only the 19th
        // book, 126, remains.
        waitUntil(() -> ids(categories.classAdapter.getData()).toString().equals("[126]"));
        row(grid, 0).performClick();
        assertEquals("126", started(CartoonDetailsActivity.class, "id"));
    }

    @Test
    public void followListRefreshedAfterFollowWithRecommendations() {
        openHome();
        main.tabView.getChildAt(2).performClick();
        CartoonFollowFragment follows = (CartoonFollowFragment) main.getSupportFragmentManager().getFragments().get(2);
        // With nothing followed, the status shows empty and the recommendation view appears under
        // it with the seeded list.
        waitUntil(() -> follows.statusView.state == StatusDataView.STATE_EMPTY && follows.recommendView != null && follows.recommendView.hasData());
        assertEquals("[103, 106, 104, 101, 107, 102]", ids(follows.recommendView.adapter.getData()).toString());
        RecyclerView recommended = (RecyclerView) follows.recommendView.findViewById(R.id.view_like_recycler);
        // Positions 3 then 1 of [103, 106, 104, 101, ...] follow 101 and then 106; the list below
        // shows them as [106, 101], latest first.
        for (int position : new int[]{3, 1}) {
            row(recommended, position).performClick();
            CartoonDetailsActivity details = next(main, CartoonDetailsActivity.class);
            waitUntil(() -> details.cartoonDetails != null);
            details.findViewById(R.id.btn_follow).performClick();
            // The test waits for the flag before finishing, so the follow request has completed
            // before the details screen closes.
            waitUntil(() -> "1".equals(details.followFlag));
            details.finish();
        }
        // The follow fragment reloads on its own after the details screen closes, and leaves the
        // empty state.
        waitUntil(() -> ids(follows.followAdapter.getData()).toString().equals("[106, 101]"));
        assertEquals(StatusDataView.STATE_CONTENT, follows.statusView.state);
        row((RecyclerView) follows.findView(R.id.recycler_view), 1).performClick();
        assertEquals("101", next(main, CartoonDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    CartoonMoresActivity openMore() {
        CartoonFragment home = openHome();
        waitUntil(() -> home.adapter.getData().size() > 0);
        // Position 5 is the category-3 row, so this more list opens with data_type "3".
        BaseCartoonView two = (BaseCartoonView) row((RecyclerView) home.findView(R.id.recycler_view), 5).findViewById(R.id.item_books_ver);
        two.findViewById(R.id.item_btn_more).performClick();
        CartoonMoresActivity more = next(main, CartoonMoresActivity.class);
        waitUntil(() -> more.classAdapter.getData().size() > 0);
        return more;
    }

    static List<Integer> adCells(List<CartoonItem> items) {
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Only type-2 cells that carry a loaded ad count, so an ad slot left without an ad
            // does not appear in the result.
            if (items.get(i).getItemType() == 2 && items.get(i).getTtNativeExpressAd() != null) {
                ads.add(i);
            }
        }
        return ads;
    }

    @Test
    public void moreListPagesToTheEndWithAdCells() {
        CartoonMoresActivity more = openMore();
        assertEquals("新作速递", ((TitleView) more.findViewById(R.id.title_view)).titleView.getText().toString());
        // The first page holds 12 books with ads put in at slots 3 and 8, giving 14 items. The
        // second page adds the same slots from 14, that is 17 and 22.
        assertEquals(14, more.classAdapter.getData().size());
        RecyclerView list = (RecyclerView) more.findViewById(R.id.cat_recycler_view);
        scrollToEnd(more.classAdapter, list);
        assertEquals(BaseQuickAdapter.LOAD_MORE_END, more.classAdapter.loadMoreStatus);
        assertEquals(31, more.classAdapter.getData().size());
        // Page 3 holds two books: its second slot (8) lies past the end, so one ad is appended there.
        assertEquals("[3, 8, 17, 22, 30]", adCells(more.classAdapter.getData()).toString());
        row(list, 0).performClick();
        assertEquals("106", started(CartoonDetailsActivity.class, "id"));
    }

    /** A failed page (here 5003) goes back one page, so load-more asks for the same page again. */
    @Test
    public void pageRollBackOnFailure() {
        CartoonMoresActivity more = openMore();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.cat_recycler_view);
        // Maintenance is set before the first load-more, so that load fails and scrollToEnd stops
        // on the failure status with the page still at 1.
        server.setMaintenance(true);
        scrollToEnd(more.classAdapter, list);
        assertEquals(1, more.pageIndex);
        assertEquals(14, more.classAdapter.getData().size());
        server.setMaintenance(false);
        // Tapping the failed footer retries; since the page went back, the retry asks for page 2
        // again and adds 14 items.
        row(list, more.classAdapter.getItemCount() - 1).performClick();
        waitUntil(() -> more.classAdapter.getData().size() == 28);
        assertEquals(2, more.pageIndex);

        // openCategories builds a new main activity and replaces the main field, so the more list
        // above plays no further part.
        CartoonCategoryFragment categories = openCategories();
        categories.tabs1Layout.getChildAt(2).performClick();
        waitUntil(() -> categories.classAdapter.getData().size() == 18);
        server.setMaintenance(true);
        // A failed next-page request shows an error in the grid's empty view, while the page and
        // the 18 shown books stay.
        row((RecyclerView) categories.findView(R.id.recycler_view), 18).findViewById(R.id.tv_more).performClick();
        waitUntil(() -> categories.emptyView.state == StatusDataView.STATE_ERROR);
        assertEquals(1, categories.page);
        assertEquals(18, categories.classAdapter.getData().size());
    }

    @Test
    public void classListFromHeaderTabAndTitleListFromTopic() {
        CartoonFragment home = openHome();
        RecyclerView list = (RecyclerView) home.findView(R.id.recycler_view);
        CartoonHeader header = (CartoonHeader) ((ViewGroup) row(list, 0)).getChildAt(0);
        waitUntil(() -> header.tabsAdapter.getData().size() > 0);
        // The third header tab opens a class list titled by that tab.
        row((RecyclerView) header.findViewById(R.id.view_tab_recycler), 2).performClick();
        CartoonClassActivity classes = next(main, CartoonClassActivity.class);
        assertEquals("古风", classes.title);
        waitUntil(() -> classes.adapter.getData().size() == 18);
        scrollToEnd(classes.adapter, (RecyclerView) classes.findViewById(R.id.cat_recycler_view));
        assertEquals(BaseQuickAdapter.LOAD_MORE_END, classes.adapter.loadMoreStatus);
        // Index 18 is the first book of the second page, so its id shows the appended page arrived
        // after the 18 of the first.
        assertEquals("109", classes.adapter.getData().get(18).getId());

        JumpHelper.openUrl("cartoon://topic");
        CartoonJumpActivity topic = next(main, CartoonJumpActivity.class);
        // Robolectric does not launch started activities, so the reward activity the jump screen
        // started is built here from that intent.
        ActivityController<RewadActivity> ad = Robolectric.buildActivity(RewadActivity.class, shadowOf(topic).getNextStartedActivity()).setup();
        waitUntil(ad.get()::isFinishing);
        // The ad activity has finished itself and is taken through the rest of its lifecycle;
        // after that the jump activity finishes and has started the titles list.
        ad.pause().stop().destroy();
        waitUntil(topic::isFinishing);
        CartoonTitlesActivity titles = next(topic, CartoonTitlesActivity.class);
        waitUntil(() -> titles.adapter.getData().size() > 0);
        assertEquals("[103, 101, 106, 104, 108, 107, 102, 105]", ids(titles.adapter.getData()).toString());
        scrollToEnd(titles.adapter, (RecyclerView) titles.findViewById(R.id.cat_recycler_view));
        assertEquals(BaseQuickAdapter.LOAD_MORE_END, titles.adapter.loadMoreStatus);
    }
}
