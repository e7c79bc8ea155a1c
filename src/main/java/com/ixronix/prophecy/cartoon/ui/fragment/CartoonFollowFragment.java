/*
 * Shows the user's followed cartoons in a three-column grid with pull-to-refresh, a compact status
 * view as the grid's empty view, and a recommendation panel. onViewCreated creates a
 * FollowPresenter, attaches this fragment as its view and registers on the event bus. It loads at
 * once only when status is 0; otherwise the first load waits for onVisible to find the grid empty.
 * The presenter reports back through showLoading, showFollowData or showErrorView. Every refresh
 * path (swipe, status-view retry, data-refreshed event, visibility) ends in onRefresh, which skips
 * the request while one is running.
 */
package com.ixronix.prophecy.cartoon.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.base.BaseFragment;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonFollowAdapter;
import com.ixronix.prophecy.cartoon.ui.view.RecommendCartoons;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.ixronix.prophecy.views.DataStatusMini;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import app.cartoon.presenter.FollowPresenter;
import app.main.core.cartoon.view.FollowView;
import app.main.core.helper.EventBusHelper;
import app.main.core.helper.JumpHelper;
import app.core.common.util.ScreenUtil;

import java.util.List;

public class CartoonFollowFragment extends BaseFragment<FollowPresenter> implements FollowView {

    public DataStatusMini          statusView;
    public CartoonFollowAdapter    followAdapter;
    public SwipeRefreshLayout      refreshLayout;
    public RecommendCartoons       recommendView;

    public CartoonFollowFragment() {
    }

    /**
     * Lint flags non-default fragment constructors because the system recreates fragments through
     * the no-argument one, so these arguments do not reach a recreated instance.
     */
    @SuppressLint("ValidFragment")
    public CartoonFollowFragment(int status, String title) {
        // status is read later in onViewCreated to decide whether to load immediately.
        this.status = status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_collect;
    }

    @Override
    public void initViews() {
        // Sizes the view_status spacer to the status bar height so the content starts below the
        // bar.
        findView(R.id.view_status).getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swiper_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setProgressViewOffset(true, 0, 150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFollowFragment.this.onRefresh();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        // Starts with no data, so the status view set below acts as the empty view until the
        // presenter delivers items.
        followAdapter = new CartoonFollowAdapter(null);
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The item is read from the clicked view's tag, not from the adapter position; a
                // view without a CartoonItem tag ignores the click.
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem cartoonItem = (CartoonItem) view.getTag();

                    // A non-empty jump URL takes precedence; only without one does the details
                    // screen open, keyed by id and cover.
                    if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                        JumpHelper.handleJumpUrl(cartoonItem.getJump_url());
                    } else {

                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", cartoonItem.getId());
                        intent.putExtra("cover", cartoonItem.getCover());

                        getContext().startActivity(intent);
                    }
                }
            }
        });
        statusView = new DataStatusMini(getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFollowFragment.this.onRefresh();
            }
        });
        // The empty view gets full width and a fixed height of 195dp, converted to pixels by
        // dp2px.
        statusView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dp2px(195.0F)));
        followAdapter.setEmptyView(statusView);

        recyclerView.setAdapter(followAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDataRefreshed() {
        super.onDataRefreshed();
        onRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // When no request is running, a spinner left on is cleared, and an empty grid triggers the
        // first load; this covers fragments created with a non-zero status.
        if (presenter != null && !presenter.isLoading()) {

            if (refreshLayout != null && refreshLayout.isShown()) {
                refreshLayout.setRefreshing(false);
            }

            if (followAdapter != null && followAdapter.getData().size() == 0) {
                onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears a swipe spinner that is still showing although no request is in progress.
        if (presenter != null && !presenter.isLoading()) {

            if (refreshLayout != null && refreshLayout.isShown()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The isLoading guard keeps repeated triggers, such as a swipe during a retry, from
        // starting a second request.
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadFollowList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBusHelper.getInstance().register(this);

        presenter = new FollowPresenter();
        presenter.attachView(this);

        if (0 == status) {
            onRefresh();
        }
    }


    /**
     * Finds the recommend view lazily on first use and loads page "1" only while it holds no data,
     * so later follow-list refreshes do not reload it.
     */
    public final void refreshRecommend() {
        if (recommendView == null) {
            recommendView = (RecommendCartoons) findView(R.id.recommend);
        }

        if (!recommendView.hasData()) {
            recommendView.loadPage("1");
        }
    }

    @Override
    public void showFollowData(List<CartoonItem> data) {

        if (statusView != null) {
            statusView.hide();
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (followAdapter != null) {
            followAdapter.setNewData(data);
        }

        // Recommendations load after both success and error, so the panel fills even when the
        // follow list fails.
        refreshRecommend();
    }

    @Override
    public void showErrorView(int code, String msg) {

        if (statusView != null) {

            // Code -2 means an empty result: the empty message is shown and the grid is cleared so
            // earlier items disappear. Other codes show an error and keep the items already
            // loaded.
            if (code == -2) {
                statusView.showEmpty(msg);
                if (followAdapter != null) {
                    followAdapter.setNewData(null);
                }
            } else {
                statusView.showError(msg);
            }
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        refreshRecommend();
    }

    @Override
    public void showLoading() {
        // The status view's loading state appears only for an empty grid; with items present, only
        // the swipe spinner shows progress.
        if (statusView != null && followAdapter != null && followAdapter.getData().size() == 0) {
            statusView.showLoading();
        }
    }
}
