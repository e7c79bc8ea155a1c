/*
 * Top header of the cartoon home screen: a status-bar spacer, a cover-flow carousel of cartoons, a
 * five-column grid of category tabs and a status view for loading and errors. The constructor
 * wires every view and adapter, then creates a CartoonHeaderPresenter, attaches this view and
 * starts loading. The presenter answers through showLoading, showErrorView and showIndexHeader,
 * and the last of these fills the tips text, the carousel and the tabs. A refresh from the status
 * view asks the same presenter to load again.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.entity.ClassTab;
import com.ixronix.prophecy.cartoon.entity.IndexHeader;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonClassActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonTabsAdapter;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import app.cartoon.core.comic.presenter.CartoonHeaderPresenter;
import app.cartoon.core.comic.contract.CartoonHeaderView;
import app.cartoon.core.comic.listener.CartoonItemClickListener;
import app.cartoon.core.comic.ui.adapter.CartoonCoverAdapter;
import app.main.core.helper.JumpHelper;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import java.util.List;

import recycler.coverflow.CoverFlowLayoutManger;
import recycler.coverflow.RecyclerCoverFlow;

public class CartoonHeader extends LinearLayout implements CartoonHeaderView {

    public RecyclerCoverFlow       coverFlow;
    public CartoonCoverAdapter     coverAdapter;
    public CartoonTabsAdapter      tabsAdapter;
    public CartoonHeaderPresenter  presenter;
    public StatusDataView          statusView;

    public CartoonHeader(Context context) {
        this(context, null);
    }

    public CartoonHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_cartoon_header, this);

        View statusBar = findViewById(R.id.view_status);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The params are changed in place during construction, before the first layout pass, so no
        // setLayoutParams call follows.
        layoutParams.height = ScreenUtil.getInstance().getStatusBarHeight(getContext());

        coverFlow = (RecyclerCoverFlow) findViewById(R.id.view_recycler_view);
        coverFlow.setLayoutManager(new CoverFlowLayoutManger(false, true, true, 0.5F));

        coverAdapter = new CartoonCoverAdapter(getContext());
        // Items carry their CartoonItem in the view tag. A non-empty jump URL takes priority.
        // Otherwise a non-empty id opens the details screen with id and cover, and an item with
        // neither does nothing.
        coverAdapter.setOnItemClickListener(new CartoonItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem cartoon = (CartoonItem) view.getTag();
                    if (!TextUtils.isEmpty(cartoon.getJump_url())) {
                        JumpHelper.openUrl(cartoon.getJump_url());
                        return;
                    }
                    if (!TextUtils.isEmpty(cartoon.getId())) {
                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", cartoon.getId());
                        intent.putExtra("cover", cartoon.getCover());
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        coverFlow.setAdapter(coverAdapter);
        coverFlow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                if (getCoverAdapter() != null && getCoverAdapter().getData() != null) {
                    int i = position % getCoverAdapter().getData().size();
                }
            }
        });

        RecyclerView tabRecycler = (RecyclerView) findViewById(R.id.view_tab_recycler);
        tabRecycler.setLayoutManager(new AppGridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));

        // Starts without data; setClass fills it when the header data arrives.
        tabsAdapter = new CartoonTabsAdapter(null);
        tabsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tab title is passed on to the class screen.
                if (view.getTag() != null && view.getTag() instanceof ClassTab) {
                    ClassTab classTab = (ClassTab) view.getTag();
                    Intent intent = new Intent(getContext(), CartoonClassActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", classTab.getTitle());
                    getContext().startActivity(intent);
                }
            }
        });
        tabRecycler.setAdapter(tabsAdapter);

        statusView = (StatusDataView) findViewById(R.id.status_data);
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads through the same presenter that the constructor attached.
                if (getPresenter() != null) {
                    getPresenter().loadData();
                }
            }
        });

        // Created last so that attachView and loadData, and any callbacks they trigger at once,
        // find the status view and both adapters already set up.
        presenter = new CartoonHeaderPresenter();
        presenter.attachView(this);
        presenter.loadData();
    }

    private CartoonHeaderPresenter getPresenter() {
        return presenter;
    }

    /**
     * Replaces the tab data, then scrolls the carousel to half the tab count; for example, 8 tabs
     * gives position 4. A null list reaches the tabs adapter first, then throws on size(), and the
     * catch only logs it.
     */
    public void setClass(List<ClassTab> classTabs) {
        if (tabsAdapter != null) {
            tabsAdapter.setNewData(classTabs);
        }
        try {
            if (coverFlow != null)
                coverFlow.smoothScrollToPosition(classTabs.size() / 2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the carousel items; does nothing while the adapter is null.
     */
    public void setData(List<CartoonItem> cartoons) {
        if (coverAdapter != null) {
            coverAdapter.setNewData(cartoons);
        }
    }

    private CartoonCoverAdapter getCoverAdapter() {
        return coverAdapter;
    }

    @Override
    public void showErrorView(int status, String message) {
        // Shows the status view with the message, and its refresh listener can load again.
        if (statusView != null) {
            statusView.setVisibility(VISIBLE);
            statusView.showError(message);
        }

    }

    @Override
    public void showLoading() {
        // Only makes the status view visible.
        if (statusView != null) {
            statusView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showIndexHeader(IndexHeader indexHeader) {
        // Hides the status view and shows the tips line only for a non-empty message, with
        // translated text. It then fills the carousel with the banners before setClass scrolls it.
        if (statusView != null) {
            statusView.setVisibility(GONE);
            statusView.hideStatus();
        }
        TextView viewTips = (TextView) findViewById(R.id.view_tips);
        viewTips.setVisibility(TextUtils.isEmpty(indexHeader.getMessage()) ? GONE : VISIBLE);
        viewTips.setText(ConfigManager.getInstance().translate(indexHeader.getMessage()));
        setData(indexHeader.getBanners());
        setClass(indexHeader.getType());

    }
}
