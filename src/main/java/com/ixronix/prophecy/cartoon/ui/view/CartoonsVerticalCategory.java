/*
 * Shows one cartoon section as a three-column vertical grid with a horizontal category tab bar
 * above it. setBooks builds the header, the tabs, the grid adapter and all click handlers from a
 * CartoonIndex. Two request paths share the attached CartoonPresenter. The change button loads a
 * batch by section type through the columns counter, and a tab tap loads that tab's category. Both
 * paths deliver results through the same showCartoons callback, which replaces the grid data.
 * tabIndex survives rebinds while columns is reset on each bind.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronix.prophecy.cartoon.entity.CartoonIndex;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonMoresActivity;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonTabAdapter;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonsVerticalAdapter;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.traduce.archive.hijacker.R;

import app.cartoon.presenter.CartoonPresenter;
import app.main.core.helper.JumpHelper;
import app.core.common.view.RoundOutlineProvider;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import java.util.List;

/**
 * 竖排，有顶部分类 Tab bar
 */
public class CartoonsVerticalCategory extends BaseCartoonView<CartoonsVerticalAdapter, CartoonPresenter> {
    /**
     * Selected tab position; setBooks never resets it, so after a rebind the same index is
     * highlighted again.
     */
    private int tabIndex = 0;
    /**
     * Kept as a field so the tab click handler can update the adapter that owns the selection.
     */
    private CartoonTabAdapter tabAdapter;

    public CartoonsVerticalCategory(Context context) {
        this(context, null);
    }

    public CartoonsVerticalCategory(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonsVerticalCategory(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter is per view and serves both the change button and the tab bar.
        presenter = new CartoonPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showLoading() {
        setChangedText("正在切换中...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_cartoon_column_category;
    }

    public void setBooks(final CartoonIndex item) {
        if (item == null) {
            return;
        }
        // The counter restarts at 1 on each bind, so the first change click after it sends 2.
        columns = 1;
        // The section type stored here drives the change request and the more screen, not the
        // selected tab.
        this.changedText = item.getType();
        setChangedText(ConfigManager.getInstance().getTextConfig().getText_changed());
        TextView tv_more = findViewById(R.id.item_btn_more);
        tv_more.setText(ConfigManager.getInstance().getTextConfig().getLocker_more());
        if (item.getStyle() != null && !TextUtils.isEmpty(item.getStyle().getMoreColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; an
            // absent colour leaves the layout background.
            tv_more.setBackgroundColor(Color.parseColor(item.getStyle().getMoreColor()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Outline providers need API 21; the rounded corner is 12dp converted to pixels.
                tv_more.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(12f)));
            }
        }
        // Tabs are set up before the grid; the colour argument is null when the section has no
        // style.
        setTabs(item.getCategorys(), item.getStyle() != null ? item.getStyle().getTabColor() : null);
        ImageView itemRootBg = findViewById(R.id.item_root_bg);
        itemRootBg.setBackground(createBackground(item.getStyle()));

        ((TextView) findViewById(R.id.item_name)).setText(ConfigManager.getInstance().convertText(item.getTitle()));
        RecyclerView recyclerView = findViewById(R.id.item_book_recycler_view);
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        // A new adapter per bind replaces the earlier data and listener.
        adapter = new CartoonsVerticalAdapter(item.getList());
        // Grey is used only without a style; a style with a null category colour passes null on.
        adapter.setCategoryColor(item.getStyle() != null ? item.getStyle().getCategoryColor() : "#666666");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on views tagged with a CartoonItem navigate.
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem cartoonItem = (CartoonItem) view.getTag();
                    // A non-empty jump_url is opened instead of the details screen.
                    if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                        JumpHelper.openUrl(cartoonItem.getJump_url());
                    } else {
                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        // NEW_TASK allows startActivity from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", cartoonItem.getId());
                        intent.putExtra("cover", cartoonItem.getCover());
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.item_btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = CartoonMoresActivity.class.getCanonicalName();
                // Extras are read at click time from changedText and the header TextView.
                JumpHelper.startActivity(name, new String[]{"data_type", changedText, "title", ((TextView) findViewById(R.id.item_name)).getText().toString()});
            }
        });
        getBtnChanged().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    // Each click pre-increments columns, so successive requests send 2, 3, 4 and
                    // so on. A tab load leaves the counter where it was.
                    presenter.loadCartoonInfo("0",
                            changedText,
                            "0", ++columns, 6);
                }
            }
        });
        // Visible only for an is_more value of exactly "1".
        findViewById(R.id.item_btn_more).setVisibility(!"1".equals(item.getIs_more()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCartoons(List<CartoonItem> data) {
        // Batch and tab results both land here and replace the whole grid list.
        setChangedText(ConfigManager.getInstance().getTextConfig().getText_changed());
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    @Override
    public void showErrorView(int errorInt, String message) {
        setChangedText(message);
        // Steps columns back for every code except -2; a click that raised it to 3 and then failed
        // with code 0 leaves it at 2.
        if (-2 != errorInt) {
            columns--;
        }
    }

    /**
     * Builds the horizontal tab bar. A null or empty list leaves the tab view untouched, including
     * any adapter from an earlier bind. Without a tab colour the adapter's own colour stays.
     */
    public final void setTabs(List<String> categorys, String tabColor) {
        if (categorys != null && categorys.size() > 0) {
            final RecyclerView tabRecyclerView = findViewById(R.id.view_tab);
            // Tabs scroll horizontally, in non-reversed order.
            tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            tabAdapter = new CartoonTabAdapter(categorys);
            // Re-applies the stored tabIndex, so a rebuilt bar keeps the previous selection. This
            // holds even if the new list is shorter than that index.
            tabAdapter.setSelectedPosition(tabIndex);
            if (!TextUtils.isEmpty(tabColor)) {
                tabAdapter.setIndicatorColor(tabColor);
            }
            tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ignores taps on the tab already selected, taps while the presenter reports
                    // loading, and untagged views. The tag is cast to String, so a tag of another
                    // type throws ClassCastException.
                    if (position != tabIndex && tabAdapter != null && presenter != null && !presenter.isLoading() && view.getTag() != null) {
                        tabIndex = position;
                        tabAdapter.setSelectedPosition(tabIndex);
                        // Redraws every tab so the newly stored selected position takes effect.
                        tabAdapter.notifyDataSetChanged();
                        // Category requests always start at 1 and do not change changedText, so a
                        // later change click still requests by section type.
                        presenter.loadCartoonInfoByCategory("1", (String) view.getTag(), 1, 6);
                    }
                }
            });
            tabRecyclerView.setAdapter(tabAdapter);

        }
    }
}
