/*
 * Shows the cartoon index as a header-less vertical list with pull-to-refresh, a full-size
 * StatusDataView as the empty view, and a spacer sized to the status bar. onViewCreated creates a
 * CartoonPresenter and sets the status bar mode on the host activity. When status is 0 it calls
 * loadCartoonIndex at once; otherwise onVisible loads once the list is empty. The presenter
 * answers through showLoading, showCartoonData or showErrorView. The adapter is released on resume
 * and visibility and reset on pause and hiding.
 */
package com.ixronix.prophecy.cartoon.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixronix.prophecy.base.BaseFragment;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonAdapter;
import com.ixronix.prophecy.model.AppLinerLayoutManager;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import app.cartoon.presenter.CartoonPresenter;
import app.main.core.cartoon.view.CartoonView;
import app.core.common.util.ScreenUtil;
import app.main.core.util.StatusBarHelper;

import java.util.List;

public class NewCartoonFragment extends BaseFragment<CartoonPresenter> implements CartoonView {

    public SwipeRefreshLayout  refreshLayout;
    public StatusDataView      statusView;
    public CartoonAdapter      adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cartoon;
    }

    @Override
    public void initViews() {
        // Gives the status_bar spacer the status bar's height so the list is laid out below it.
        findView(R.id.status_bar).getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swiper_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setProgressViewOffset(true, 0, 150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NewCartoonFragment.this.onRefresh();
            }
        });
        statusView = new StatusDataView(getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NewCartoonFragment.this.onRefresh();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter starts empty, so the status view is what shows until data or an error
        // arrives.
        adapter = new CartoonAdapter(null);
        adapter.setEmptyView(statusView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null && !presenter.isLoading()) {

            if (refreshLayout != null && refreshLayout.isShown()) {
                refreshLayout.setRefreshing(false);
            }
        }

        if (adapter != null) {
            // Released here and reset in onPause, so each foreground period begins with release.
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();

        try {
            // The catch-all around the redraw prints any Throwable rather than letting it leave
            // onDataLoaded.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();

        if (presenter != null && !presenter.isLoading()) {

            if (refreshLayout != null && refreshLayout.isShown()) {
                refreshLayout.setRefreshing(false);
            }

            // With no request running, an empty list starts a load, which covers both the first
            // display of a non-zero status and a retry after a failure.
            if (adapter != null && adapter.getData().size() == 0) {
                onRefresh();
            }
        }

        if (adapter != null) {
            // Called even while a request is loading, so it matches reset() in onHidden.
            adapter.release();
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();

        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The guard keeps a swipe, a retry tap and a visibility change from issuing overlapping
        // index requests.
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadCartoonIndex();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CartoonPresenter();
        presenter.attachView(this);

        // Passes true to StatusBarHelper for the host activity each time this view is created.
        StatusBarHelper.getInstance().setStatusBarMode(true, getActivity());

        if (0 == status) {
            onRefresh();
        }
    }

    @Override
    public void showCartoonData(CartoonData data) {

        if (statusView != null) {
            statusView.hide();
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            // Replaces the adapter's items with the book list; other parts of CartoonData are not
            // used here.
            adapter.setNewData(data.getBook_list());
        }
    }

    @Override
    public void showCartoons(List<CartoonItem> data) {


    }

    @Override
    public void showAllCount(String count) {


    }

    @Override
    public void showErrorView(int code, String msg) {

        if (statusView != null) {

            // Code -2 selects the empty message and any other code the error message. Loaded items
            // are left in place either way.
            if (code == -2) {
                statusView.showEmptyView(msg);
            } else {
                statusView.showErrorView(msg);
            }
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // The loading view is shown only while the list is empty; otherwise the swipe spinner
        // alone indicates progress.
        if (statusView != null && adapter != null && adapter.getData().size() == 0) {
            statusView.showLoadingView();
        }
    }
}
