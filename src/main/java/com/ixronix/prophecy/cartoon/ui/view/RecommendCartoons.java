/*
 * Hosts a titled three-column grid of cartoon items that fills itself through a CartoonPresenter
 * and reflects loading, empty and error states in a small status view set as the adapter's empty
 * view. The constructor builds the grid, the click handling and the status view, and shows loading
 * at once. Callers then call loadPage, which creates and attaches the presenter on first use. The
 * presenter reports back through the CartoonView callbacks, which switch the status view and
 * replace the adapter's data. The status view's retry re-runs loadPage with the last requested
 * page.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonClassAdapter;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.ixronix.prophecy.views.DataStatusMini;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import app.cartoon.presenter.CartoonPresenter;
import app.main.core.cartoon.view.CartoonView;
import app.main.core.helper.JumpHelper;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import java.util.List;

public class RecommendCartoons extends LinearLayout implements CartoonView {

    public CartoonClassAdapter adapter;
    public final DataStatusMini statusView;
    /**
     * Last page passed to loadPage; starts at "1", and it is what the status view's retry reloads.
     */
    public String page="1";
    /**
     * Null until the first loadPage call, which creates it and attaches this view so results
     * arrive through the callbacks below.
     */
    public CartoonPresenter presenter;

    public RecommendCartoons(Context context) {
        this(context, null);

    }

    public RecommendCartoons(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendCartoons(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_recommend_cartoons, this);
        TextView textView = (TextView) findViewById(R.id.view_recommend_title);
        textView.setText(ConfigManager.getInstance().getCartoonConfig().getRecommend_title());
        RecyclerView view_like_recycler = (RecyclerView) findViewById(R.id.view_like_recycler);
        // Three columns, scrolling vertically, not reversed.
        view_like_recycler.setLayoutManager(new AppGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL,false));
        adapter = new CartoonClassAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item views must carry their CartoonItem as the tag; clicks on views without one
                // do nothing.
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    // A non-empty jump URL takes priority; only items without one open the details
                    // screen with their id and cover.
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        JumpHelper.jump(item.getJump_url());
                    } else {
                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        // getContext() need not be an Activity, and starting an activity from a
                        // non-Activity context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("cover", item.getCover());
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        statusView = new DataStatusMini(getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(page);
            }
        });
        // The empty view gets a fixed 195dp height so the loading, empty and error states have
        // room while the list has no items.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dpToPx(195.0F));
        statusView.setLayoutParams(layoutParams);
        adapter.setEmptyView(statusView);
        // Loading is shown before any request is made, so the view reads as loading until loadPage
        // is called and answers.
        statusView.showLoading(ConfigManager.getInstance().getCartoonConfig().getRequst_recommend());
        view_like_recycler.setAdapter(adapter);
    }

    public boolean hasData(){
        // True only when the adapter exists and holds at least one item.
        return null !=adapter && adapter.getData().size()>0;
    }

    /**
     * Saves the page first so a later retry asks for the same page, then reuses the existing
     * presenter if there is one.
     */
    public void loadPage(String page) {
        this.page=page;
        if (null == presenter) {
            presenter = new CartoonPresenter();
            presenter.attachView(this);
        }
        presenter.loadSceneItems(page);
    }

    @Override
    public void showAllCount(String allCount) {

    }

    @Override
    public void showCartoonData(CartoonData data) {

    }


    @Override
    public void showCartoons(List<CartoonItem> data) {
        if (null != statusView) {
            statusView.showContent();
        }
        if (null != adapter) {
            adapter.setNewData(data);
        }
    }

    @Override
    public void showErrorView(int code, String msg) {
        if (null != statusView) {
            // Code -2 means nothing to show: the empty state is shown and the list is cleared so
            // the empty view becomes visible; every other code keeps the current data and shows an
            // error.
            if (code == -2) {
                statusView.showEmpty(msg);
                if (null != adapter) {
                    adapter.setNewData(null);
                }
            } else {
                statusView.showError(msg);
            }
        }
    }

    @Override
    public void showLoading() {
        if (null != statusView) {
            // Loading is only shown when the list is empty, so a reload with items on screen
            // leaves them in place.
            if (null != adapter&&adapter.getData().size()==0) {
                statusView.showLoading(ConfigManager.getInstance().getCartoonConfig().getRequst_recommend());
            }
        }
    }
}
