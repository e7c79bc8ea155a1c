/*
 * Shows one cartoon section as a three-column vertical grid whose contents can be swapped for
 * another batch. setBooks takes a CartoonIndex, sets the header, more button and grid adapter, and
 * installs the click handlers. A cartoon tap goes to its jump_url when one is set and otherwise to
 * CartoonDetailsActivity. The change button requests the next batch from the attached
 * CartoonPresenter through the columns counter. The presenter view callbacks below refresh the
 * change text, load the new list into the adapter, or step the counter back after a failure.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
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
 * @Description: 竖排显示三列，可换一批
 */
public class CartoonsVertical3 extends BaseCartoonView<CartoonsVerticalAdapter, CartoonPresenter> {


    public CartoonsVertical3(Context context) {
        this(context, null);
    }

    public CartoonsVertical3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonsVertical3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter belongs to this view alone and is attached here, before any setBooks call.
        presenter = new CartoonPresenter();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_cartoon_column_ver;
    }

    @Override
    public void showLoading() {
        setChangedText("正在切换中...");
    }

    public void setBooks(final CartoonIndex item) {
        if (item == null) {
            return;
        }
        // Resetting to 1 on every bind means the first change click after it requests 2.
        columns = 1;
        // changedText holds the section type that the change request and the more screen both read
        // at click time.
        this.changedText = item.getType();
        setChangedText(ConfigManager.getInstance().getTextConfig().getText_changed());
        TextView tv_more = findViewById(R.id.item_btn_more);
        tv_more.setText(ConfigManager.getInstance().getTextConfig().getLocker_more());
        if (item.getStyle() != null && !TextUtils.isEmpty(item.getStyle().getMoreColor())) {
            // An unparseable colour string makes Color.parseColor throw IllegalArgumentException;
            // with no colour the button keeps its layout background.
            tv_more.setBackgroundColor(Color.parseColor(item.getStyle().getMoreColor()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setOutlineProvider needs API 21, so older devices skip it; the radius is 12dp in
                // pixels.
                tv_more.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(12f)));
            }
        }
        ImageView itemRootBg = findViewById(R.id.item_root_bg);
        itemRootBg.setBackground(createBackground(item.getStyle()));

        ((TextView) findViewById(R.id.item_name)).setText(ConfigManager.getInstance().convertText(item.getTitle()));
        RecyclerView recyclerView = findViewById(R.id.item_book_recycler_view);
        // Three spans laid out vertically and not reversed.
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        adapter = new CartoonsVerticalAdapter(item.getList());
        // Falls back to grey only when the style is missing; a null category colour inside a style
        // is passed through as null.
        adapter.setCategoryColor(item.getStyle() != null ? item.getStyle().getCategoryColor() : "#666666");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps reach navigation only when the item view's tag is a CartoonItem.
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem cartoonItem = (CartoonItem) view.getTag();
                    // An item with a non-empty jump_url never opens the details screen.
                    if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                        JumpHelper.openUrl(cartoonItem.getJump_url());
                    } else {
                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        // Required for startActivity when the context behind this view is not an
                        // Activity.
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
                // Both extras are read when the button is clicked: the current changedText and the
                // title text shown in the header.
                JumpHelper.startActivity(name, new String[]{"data_type", changedText, "title", ((TextView) findViewById(R.id.item_name)).getText().toString()});
            }
        });
        getBtnChanged().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    // Pre-incrementing columns makes each click ask for the next value: 2, then 3,
                    // and so on after a bind.
                    presenter.loadCartoonInfo("0",
                            changedText,
                            "0", ++columns, 6);
                }
            }
        });
        // Hidden unless is_more equals "1"; a null value also hides it.
        findViewById(R.id.item_btn_more).setVisibility(!"1".equals(item.getIs_more()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCartoons(List<CartoonItem> data) {
        // A successful result replaces the whole list and puts the configured change text back.
        setChangedText(ConfigManager.getInstance().getTextConfig().getText_changed());
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    @Override
    public void showErrorView(int errorInt, String message) {
        setChangedText(message);
        // Any error code other than -2 steps columns back; for example 4 after a click becomes 3
        // on code 1, so the same value is requested again next time.
        if (-2 != errorInt) {
            columns--;
        }
    }

}
