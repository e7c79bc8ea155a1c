/*
 * Shows the cartoon index as a vertical list topped by a CartoonHeader, with pull-to-refresh and a
 * full-size StatusDataView as the empty view. onViewCreated creates a CartoonPresenter and, when
 * status is 0, calls loadCartoonIndex at once; otherwise onVisible loads once the list is found
 * empty. Results arrive through showLoading, showCartoonData or showErrorView. The adapter's
 * release and reset calls are paired with the fragment's lifecycle: release on resume or
 * visibility, reset on pause or hiding.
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
import com.ixronix.prophecy.cartoon.ui.view.CartoonHeader;
import com.ixronix.prophecy.model.AppLinerLayoutManager;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import app.cartoon.presenter.CartoonPresenter;
import app.main.core.cartoon.view.CartoonView;

import java.util.List;

public class CartoonFragment extends BaseFragment<CartoonPresenter> implements CartoonView {

    public SwipeRefreshLayout  refreshLayout;
    public StatusDataView      statusView;
    public CartoonAdapter      adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cartoon;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swiper_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setProgressViewOffset(true, 0, 150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFragment.this.onRefresh();
            }
        });
        statusView = new StatusDataView(getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFragment.this.onRefresh();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CartoonAdapter(null);
        // The header is added before the empty view is set, so the list starts with the header and
        // the status view.
        adapter.addHeaderView(new CartoonHeader(getContext()));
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
            // Paired with reset() in onPause, so the adapter is released each time the fragment
            // comes back to the foreground.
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

        // Any Throwable from the redraw is printed instead of propagated, so a failed notify does
        // not end the callback with an exception.
        try {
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

            // An empty list with no request running triggers the first load; it also retries after
            // an earlier failure left nothing shown.
            if (adapter != null && adapter.getData().size() == 0) {
                onRefresh();
            }
        }

        if (adapter != null) {
            // Runs even while a request is loading, mirroring reset() in onHidden.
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
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadCartoonIndex();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CartoonPresenter();
        presenter.attachView(this);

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
            // Only the book list from CartoonData fills the list; the header keeps its own
            // content.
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

            // Code -2 shows the empty message and any other code shows the error message. Items
            // already loaded stay in the adapter in both cases.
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
        // The full loading view appears only when the list has no items; refreshes over existing
        // data show just the swipe spinner.
        if (statusView != null && adapter != null && adapter.getData().size() == 0) {
            statusView.showLoadingView();
        }
    }
}
