/*
 * Shows a category browser: a row of category tabs taken from the remote config, a row of two sort
 * tabs, and a three-column grid filled one page at a time by CartoonPresenter. category,
 * selectedType and page are shared state. Tab clicks update the first two and call loadPage, which
 * resets page to 1, and the presenter answers through the CartoonView callbacks. A footer button
 * added on the first page requests the next page, which replaces the grid rather than appending to
 * it. Tabs are built, and the first load started, when the fragment becomes visible with no sort
 * type chosen.
 */
package com.ixronix.prophecy.cartoon.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.ixronix.prophecy.base.BaseFragment;
import com.ixronix.prophecy.cartoon.entity.CartoonData;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.entity.ClassType;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonClassAdapter;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;

import app.main.core.cartoon.view.CartoonView;
import app.cartoon.presenter.CartoonPresenter;
import app.main.core.helper.JumpHelper;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CartoonCategoryFragment extends BaseFragment<CartoonPresenter> implements CartoonView {

    public CartoonPresenter categoryPresenter;
    public CartoonClassAdapter classAdapter;
    public AppGridLayoutManager layoutManager;
    public StatusDataView emptyView;
    /**
     * Name of the selected category tab; buildTabs sets it to the first configured category while
     * it is empty.
     */
    public String category = "";
    public FlexboxLayout tabs1Layout;
    public FlexboxLayout tabs2Layout;
    /**
     * Selected sort tab. It stays null until buildTabs first runs, which lets onVisible build the
     * tabs only once.
     */
    public ClassType selectedType = null;
    /**
     * One-based index of the page on display. showCartoons rebuilds the footer only when this is
     * 1, and showErrorView rolls it back.
     */
    public int page = 1;
    /**
     * A first page with at least this many items gets a next-page footer; 18 fills six rows of the
     * three-column grid.
     */
    public int pageSize = 18;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void initData() {
        this.categoryPresenter = new CartoonPresenter();
        // The presenter reports results back through this fragment's CartoonView methods.
        categoryPresenter.attachView(this);

        emptyView = new StatusDataView(getContext());
        // The status view's retry reloads the current category and sort from page 1.
        emptyView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonCategoryFragment.this.onRefresh();
            }
        });
        emptyView.showContent();
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        layoutManager = new AppGridLayoutManager(getContext(), 3, AppGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        classAdapter = new CartoonClassAdapter(null);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored unless the clicked view carries a CartoonItem as its tag.
                if (view.getTag() == null) return;
                if (!(view.getTag() instanceof CartoonItem)) return;
                CartoonItem item = (CartoonItem) view.getTag();
                // Items without a jump URL open the details screen with their id and cover as
                // extras; all others are routed through JumpHelper.
                if(TextUtils.isEmpty(item.getJump_url())){
                    Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id",item.getId());
                    intent.putExtra("cover",item.getCover());
                    getContext().startActivity(intent);
                }
                else{
                    JumpHelper.jump(item.getJump_url());
                }

            }
        });
        // The adapter displays this status view while it holds no items.
        classAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(classAdapter);
    }

    @Override
    public void initViews() {
        View view_status = findView(R.id.view_status);
        // Sizes the spacer to the status bar height.
        view_status.getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());

        TextView tv_title = (TextView) findView(R.id.tv_title);
        tv_title.setText(ConfigManager.getInstance().getText().getClass_title());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadPage(category, selectedType);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // After the first build selectedType is set, so later visits keep the existing tabs and
        // data instead of reloading.
        if (selectedType == null) buildTabs(true);
    }

    public final void loadPage(String category, ClassType type) {
        // While a request is running, a new one is refused with a toast instead of being queued.
        if (categoryPresenter != null && !categoryPresenter.isLoading()) {
            if (classAdapter != null) {
                // The grid is cleared first so showLoading sees it empty. page is reset before the
                // request so that showCartoons treats the reply as a first page.
                classAdapter.setNewData(null);
            }
            page = 1;
            categoryPresenter.loadCartoonInfoByCategory(type.getData_type(), category, page, pageSize);
        } else {
            Toast.makeText(getContext(), ConfigManager.getInstance().getText().getRequst_error(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void buildTabs(boolean isLoad) {
        // Nothing is built until the layout holding the tabs can be found.
        if (findView(R.id.tabs1) == null) return;
        if (tabs1Layout == null) {
            tabs1Layout = (FlexboxLayout) findView(R.id.tabs1);
        }
        // Both rows are rebuilt from scratch on each call, so the highlight follows the current
        // selection.
        tabs1Layout.removeAllViews();
        List<String> categories = ConfigManager.getInstance().getConfig().getIndex_category_config();

        // With no configured categories, the first row stays empty and category keeps its value.
        if (categories != null && categories.size() > 0) {
            if (TextUtils.isEmpty(category)) {
                category = categories.get(0);
            }
            for (int i = 0; i < categories.size(); i++) {
                String cate = categories.get(i);
                TextView tv = new TextView(tabs1Layout.getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                tv.setTextColor(Color.parseColor(TextUtils.equals(category, cate) ? "#FF7800" : "#666666"));
                tv.setText(cate);
                tv.setGravity(Gravity.CENTER);
                tv.setTag(cate);
                tv.setBackground(ContextCompat.getDrawable(getContext(), TextUtils.equals(category, cate) ?
                        R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal));
                // A click rebuilds the tabs without loading and then loads once, so each click
                // starts at most one request.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String classCate = (String) v.getTag();
                        category = classCate;
                        buildTabs(false);
                        loadPage(category, selectedType);
                    }
                });
                tabs1Layout.addView(tv);
            }
        }

        if (tabs2Layout == null) {
            tabs2Layout = (FlexboxLayout) findView(R.id.tabs2);
        }
        tabs2Layout.removeAllViews();
        List<ClassType> classTypes = new ArrayList<>();
        // The sort tabs are recreated on each call; the data type of the chosen one is passed to
        // the presenter unchanged.
        classTypes.add(new ClassType("1", "最新"));
        classTypes.add(new ClassType("2", "人气"));

        if (selectedType == null) {
            selectedType = classTypes.get(0);
        }

        for (int i = 0; i < classTypes.size(); i++) {
            ClassType type = classTypes.get(i);
            TextView tv = new TextView(tabs2Layout.getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            // Selection is matched by name, because each rebuild creates new ClassType objects and
            // identity would never match.
            tv.setTextColor(Color.parseColor(selectedType != null && TextUtils.equals(selectedType.getName(), type.getName()) ?
                    "#FF7800" : "#666666"));
            tv.setText(type.getName());
            tv.setGravity(Gravity.CENTER);
            tv.setTag(type);
            tv.setBackground(ContextCompat.getDrawable(getContext(), selectedType != null && TextUtils.equals(selectedType.getName(), type.getName()) ?
                    R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassType tagType = (ClassType) v.getTag();
                    selectedType = null;
                    // A copy of the tapped type is kept, so selectedType does not depend on the
                    // tab objects that the next rebuild discards.
                    selectedType = new ClassType(tagType.getData_type(), tagType.getName());
                    buildTabs(false);
                    loadPage(category, selectedType);
                }
            });
            tabs2Layout.addView(tv);
        }

        // Only the first build from onVisible loads; tab clicks start their own load.
        if (isLoad) {
            loadPage(category, selectedType); //加载数据
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showCartoonData(CartoonData data) {

    }

    @Override
    public void showAllCount(String total) {
        TextView tv_total = (TextView) findView(R.id.tv_total);
        // The total is passed as the single argument of the configured format text.
        tv_total.setText(String.format(ConfigManager.getInstance().getText().getText_total_cartoon(), total));
    }

    @Override
    public void showCartoons(List<CartoonItem> items) {
        if (emptyView != null) {
            // Hides the loading state on every reply, including an empty one.
            emptyView.hideLoading();
        }
        if (classAdapter != null) {
            // Footer decisions are made only for a first page, so later pages keep the footer. For
            // example, 18 items on page 1 add the footer; tapping it loads page 2, and a 5-item
            // reply replaces the grid while the footer stays.
            if (1 == page) {
                if (items.size() >= pageSize) {
                    // The footer-count check stops repeated first-page loads from stacking
                    // footers.
                    if (classAdapter.getFooterLayoutCount() == 0) {
                        View view = View.inflate(getContext(), R.layout.view_class_more_layout, null);
                        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
                        tv_more.setText(ConfigManager.getInstance().getText().getText_next());
                        tv_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Paging needs both a sort type and a category. page is raised
                                // before the request, and only when the presenter is idle.
                                if (selectedType != null && !TextUtils.isEmpty(category)) {
                                    if (categoryPresenter != null && !categoryPresenter.isLoading()) {
                                        page++;
                                        categoryPresenter.loadCartoonInfoByCategory(selectedType.getData_type(), category, page, pageSize);
                                    } else {
                                        Toast.makeText(getContext(), ConfigManager.getInstance().getText().getRequst_error(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });
                        classAdapter.addFooterView(view);
                    }
                } else {
                    classAdapter.removeAllFooterView();
                }
            }
            // Each page replaces the grid rather than appending to it, and the view then returns
            // to the top.
            classAdapter.setNewData(items);
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }

        }
    }

    @Override
    public void showErrorView(int code, String message) {
        if (emptyView != null) {
            // Code -2 is shown as a network error and keeps the page index. Other errors roll a
            // next page back one step, since it was advanced before the request; page 1 stays.
            if (code == -2) {
                emptyView.showNetworkError(message);
            } else {
                if (page > 1) {
                    page--;
                }
                emptyView.showError(message);
            }
        }
    }

    @Override
    public void showLoading() {
        if (emptyView != null && classAdapter != null) {
            // The full loading state appears only on an empty grid, so a next-page request leaves
            // the current items visible.
            if (classAdapter.getData().size() == 0) {
                emptyView.showLoading();
            }
        }
    }
}
