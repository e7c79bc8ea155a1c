/*
 * Pages through one class of books for the "title" extra and shows them in a list that refreshes
 * on swipe and loads more at the end. Requests go out through CartoonPresenter, and the answers
 * come back through the CartoonView callbacks. The page field links the pieces: refresh resets it,
 * load-more raises it, and a failed page lowers it again. The callbacks then read it to choose
 * between replacing the list, appending to it, or updating the status view. Those callbacks use
 * the adapter, status view and swipe layout that initViews builds, so initViews must run before
 * initData starts the first load.
 */
package com.ixronix.prophecy.cartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.base.BaseActivity;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonClassAdapter;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.ixronix.prophecy.views.StatusDataView;
import com.ixronix.prophecy.views.TitleView;
import com.traduce.archive.hijacker.R;

import java.util.List;

import app.cartoon.presenter.CartoonPresenter;
import app.main.core.cartoon.view.CartoonView;
import app.main.core.helper.JumpHelper;

/**
 * The books of one class tab of the home header (the "title" extra), page by page with load-more.
 */
public class CartoonClassActivity extends BaseActivity<CartoonPresenter> implements CartoonView {
    /**
     * Read from the intent in initViews and null if the extra is absent; it is both the title bar
     * text and the class sent with every request.
     */
    public String title;
    /**
     * The 1-based page asked for last. The callbacks treat 1 as a fresh list and anything higher
     * as an appended page.
     */
    public int page = 1;
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> adapter;
    public StatusDataView listStatus;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorys);
    }

    /**
     * Subclasses override this hook to set a different layout manager and adapter. Here it is a
     * three-column grid, and the adapter starts with no data until the first page arrives.
     */
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new AppGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        return new CartoonClassAdapter(null);
    }

    /**
     * Subclasses override this to change the request; here the page goes out with a fixed "1" and
     * the class title.
     */
    public void load(int page) {
        presenter.loadTypedCartoonInfo("1", title, page);
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(title);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                onBackPressed();
            }
        });
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.cat_swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonClassActivity.this.onRefresh();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cat_recycler_view);
        adapter = createAdapter(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a row view tagged with its CartoonItem is handled; any other tapped view is
                // ignored. An item with a jump URL opens that URL, and every other item opens its
                // details with the id and cover.
                if (!(view.getTag() instanceof CartoonItem)) {
                    return;
                }
                CartoonItem item = (CartoonItem) view.getTag();
                if (!TextUtils.isEmpty(item.getJump_url())) {
                    JumpHelper.openUrl(item.getJump_url());
                } else {
                    Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    startActivity(intent);
                }
            }
        });
        // The status view's retry button uses the same refresh path as a swipe, so both restart
        // from page 1.
        listStatus = new StatusDataView(this);
        listStatus.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonClassActivity.this.onRefresh();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a request is running, the request is skipped and page is not raised.
                // Without this guard, two scroll triggers could move page from 2 to 4 and skip
                // page 3.
                if (presenter != null && !presenter.isLoading()) {
                    load(++page);
                }
            }
        }, recyclerView);
        // The status view fills the list while the adapter has no rows.
        adapter.setEmptyView(listStatus);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The presenter is only created here, so the null checks in the refresh and load-more
        // paths cover anything that fires before this point.
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives during a running request is dropped. Otherwise page goes back to
        // 1, so the answer replaces the whole list instead of being appended.
        if (presenter != null && !presenter.isLoading()) {
            page = 1;
            load(page);
        }
    }

    @Override
    public void showCartoons(List<CartoonItem> data) {
        // Any answer ends the loading, empty or error status and the swipe spinner.
        // loadMoreComplete then lets the next scroll to the end ask for another page.
        listStatus.hide();
        swipeRefresh.setRefreshing(false);
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        adapter.loadMoreComplete();
    }

    /**
     * An empty answer (-2) past the first page ends the list; another failure there goes back one
     * page, so load-more asks for it again.
     */
    @Override
    public void showErrorView(int code, String message) {
        // A failure on page 1 has no rows to keep, so it goes to the status view: an empty message
        // for -2, an error with retry for anything else. Example of a later page: a failure while
        // asking for page 3 sets page back to 2, so the next load-more asks for 3 again.
        swipeRefresh.setRefreshing(false);
        if (page > 1 && code == -2) {
            adapter.loadMoreEnd();
        } else if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else if (code == -2) {
            listStatus.showEmpty(message);
        } else {
            listStatus.showError(message);
        }
    }

    @Override
    public void showLoading() {
        // The loading status only covers an empty list, so a refresh or load-more over rows
        // already shown leaves them visible.
        if (adapter.getData().size() == 0) {
            listStatus.showLoading();
        }
    }

    /**
     * These two CartoonView callbacks are left empty on this screen.
     */
    @Override
    public void showCartoonData(CartoonData data) {
    }

    @Override
    public void showAllCount(String count) {
    }
}
