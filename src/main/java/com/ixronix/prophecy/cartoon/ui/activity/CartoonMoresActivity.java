/*
 * Shows a paged three-column grid of comics for the data_type extra, with pull-to-refresh and
 * load-more. onRefresh resets pageIndex to 1 and loadNextPage increments it before asking the
 * presenter. showCartoons then reads pageIndex to decide between replacing and appending items.
 * Errors go to showErrorView, which updates the status view and either ends or fails load-more,
 * stepping pageIndex back on failure so the same page is requested again. Tapping a comic opens
 * its jump URL or its details screen.
 */
package com.ixronix.prophecy.cartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.base.BaseActivity;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonClassAdapter;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.ixronix.prophecy.views.StatusDataView;
import com.ixronix.prophecy.views.TitleView;
import com.traduce.archive.hijacker.R;

import app.main.core.cartoon.AdManager;
import app.cartoon.presenter.CartoonPresenter;
import app.main.core.cartoon.view.CartoonView;
import app.main.core.helper.JumpHelper;
import app.core.common.util.ConfigManager;

import java.util.List;

public class CartoonMoresActivity extends BaseActivity<CartoonPresenter> implements
        CartoonView {

    /**
     * Set in initData from the intent and passed unchanged to every page request.
     */
    public String dataType;
    public StatusDataView emptyView;
    /**
     * Number of the most recently requested page, 1 after a refresh; it is read when results
     * arrive, so it has to describe the request in flight.
     */
    public int pageIndex = 0;
    public CartoonClassAdapter classAdapter;
    public SwipeRefreshLayout swipeRefresh;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorys);
    }

    @Override
    public void initData() {
        dataType = getIntent().getStringExtra("data_type");
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                super.onTitleClick(v);
                onBackPressed();
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.cat_swipe_refresh);
        swipeRefresh.setColorSchemeResources(com.bytedance.sdk.openadsdk.R.color.colorAccent);
        // The spinner scales in and ends 150 pixels down from the top.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMoresActivity.this.onRefresh();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cat_recycler_view);
        // Three columns per row; each page request below asks for 12 items.
        AppGridLayoutManager staggeredGridLayoutManager = new AppGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        classAdapter = new CartoonClassAdapter(null);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item carries its CartoonItem as the view tag; a jump URL takes priority
                // over the details screen.
                if (view.getTag() == null || !(view.getTag() instanceof CartoonItem)) {
                    return;
                }
                CartoonItem cartoonItem = (CartoonItem) view.getTag();
                if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                    JumpHelper.openUrl(cartoonItem.getJump_url());
                } else {
                    Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", cartoonItem.getId());
                    intent.putExtra("cover", cartoonItem.getCover());
                    getContext().startActivity(intent);
                }
            }
        });

        emptyView = new StatusDataView(getContext());
        emptyView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMoresActivity.this.onRefresh();
            }
        });

        classAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
        // The status view is the adapter's empty view, so it appears only while the grid has no
        // items.
        classAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(classAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resume(ConfigManager.getInstance().getChannel());

        // When no request is running, a spinner left on by an interrupted refresh is turned off on
        // return.
        if (presenter != null && !presenter.isLoading()) {
            if (swipeRefresh != null && swipeRefresh.isShown()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pause();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (presenter != null && !presenter.isLoading()) {
            // Skipped while a request is running, so pulling during a load leaves pageIndex
            // unchanged; otherwise page 1 is requested with 12 items and its result replaces the
            // grid.
            pageIndex = 1;
            presenter.loadCartoonInfoWithAds("1", dataType, "1", pageIndex, 12, true);
        }
    }

    public final void loadNextPage() {
        if (presenter != null && !presenter.isLoading()) {
            // Pre-increments the page, for example from 2 to 3, before requesting it; when the
            // presenter is busy, the page number stays as it was.
            presenter.loadCartoonInfoWithAds("1", dataType, "1", ++pageIndex, 12, true);
        }
    }

    @Override
    public void showAllCount(String allCount) {

    }

    @Override
    public void showCartoonData(CartoonData cartoonData) {

    }

    @Override
    public void showCartoons(List<CartoonItem> list) {
        if (emptyView != null) {
            emptyView.hideStatus();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (classAdapter != null) {
            // Page 1 replaces the grid; later pages append, so page 3's items go after those of
            // pages 1 and 2.
            if (1 == pageIndex) {
                classAdapter.setNewData(list);
            } else {
                classAdapter.addData(list);
            }
            classAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showErrorView(int errorNo, String errorMsg) {
        if (emptyView != null) {
            // All of this runs only when emptyView exists. Error number -2 means no more data: the
            // hint is shown, load-more is ended and pageIndex is kept. Any other error steps
            // pageIndex back, for example from 3 to 2, so the next load-more asks for page 3
            // again.
            if (errorNo == -2) {
                emptyView.showHint(errorMsg);

                if (classAdapter != null) {
                    classAdapter.loadMoreEnd();
                }
            } else {
                --pageIndex;
                emptyView.showError(errorMsg);
                if (classAdapter != null) {
                    classAdapter.loadMoreFail();
                }
            }
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // The full loading state appears only while the grid is empty; once items are shown, the
        // refresh or load-more spinner is enough.
        if (emptyView != null && classAdapter != null && classAdapter.getData().size() == 0) {
            emptyView.showLoading();
        }
    }
}
