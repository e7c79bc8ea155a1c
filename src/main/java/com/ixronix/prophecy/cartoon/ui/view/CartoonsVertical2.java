/*
 * Shows one cartoon section as a two-column vertical grid built from a CartoonIndex in setBooks.
 * setBooks fills the header and the optional more button, creates the grid adapter and wires every
 * click handler. Tapping a cartoon opens its jump_url or the details screen, and the more button
 * opens CartoonMoresActivity with the section's type and title. The change button asks the
 * attached CartoonPresenter for another batch using the shared columns counter. showLoading,
 * showCartoons and showErrorView then update the change text, replace the grid data, or roll that
 * counter back.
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
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonsVertical2Adapter;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.traduce.archive.hijacker.R;

import app.cartoon.presenter.CartoonPresenter;
import app.main.core.helper.JumpHelper;
import app.core.common.view.RoundOutlineProvider;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import java.util.List;

/**
 * @Description: 竖排显示两列
 */
public class CartoonsVertical2 extends BaseCartoonView<CartoonsVertical2Adapter, CartoonPresenter> {

    public CartoonsVertical2(Context context) {
        this(context, null);
    }

    public CartoonsVertical2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonsVertical2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each view instance creates and attaches its own presenter, so each section requests its
        // batches separately.
        presenter = new CartoonPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showLoading() {
        setChangedText("正在切换中...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_cartoon_column_ver;
    }

    public void setBooks(final CartoonIndex item) {
        if (item == null) {
            return;
        }
        // Each bind restarts the counter at 1, so the first change click after it sends 2.
        columns = 1;
        // The item type is kept in changedText because both the change request and the more screen
        // read it later, at click time.
        this.changedText = item.getType();
        setChangedText(ConfigManager.getInstance().getTextConfig().getText_changed());
        TextView tv_more = findViewById(R.id.item_btn_more);
        tv_more.setText(ConfigManager.getInstance().getTextConfig().getLocker_more());
        if (item.getStyle() != null && !TextUtils.isEmpty(item.getStyle().getMoreColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; an
            // absent or empty colour skips this block and keeps the button's layout background.
            tv_more.setBackgroundColor(Color.parseColor(item.getStyle().getMoreColor()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // View outlines exist only from API 21, hence the version check; the corner radius
                // is 12dp converted to pixels.
                tv_more.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(12f)));
            }
        }
        ImageView itemRootBg = findViewById(R.id.item_root_bg);
        itemRootBg.setBackground(createBackground(item.getStyle()));

        ((TextView) findViewById(R.id.item_name)).setText(ConfigManager.getInstance().convertText(item.getTitle()));
        RecyclerView recyclerView = findViewById(R.id.item_book_recycler_view);
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        // A fresh adapter on every bind replaces both the data and the click listener left by an
        // earlier call.
        adapter = new CartoonsVertical2Adapter(item.getList());
        // Without a style the grey fallback is used; a style whose category colour is null passes
        // that null on.
        adapter.setCategoryColor(item.getStyle() != null ? item.getStyle().getCategoryColor() : "#666666");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only item views tagged with a CartoonItem react; any other tapped view is
                // ignored.
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    // Held as Object, so each use below casts back to CartoonItem.
                    Object adcontract = (CartoonItem) view.getTag();

                    // A non-empty jump_url takes precedence over the details screen.
                    if (!TextUtils.isEmpty(((CartoonItem) adcontract).getJump_url())) {
                        JumpHelper.openUrl(((CartoonItem) adcontract).getJump_url());
                    } else {
                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        // NEW_TASK lets startActivity run even when the view's context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", ((CartoonItem) adcontract).getId());
                        intent.putExtra("cover", ((CartoonItem) adcontract).getCover());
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
                // The title extra is read from the header TextView at click time, so it carries
                // the converted title set above.
                JumpHelper.startActivity(name, new String[]{"data_type", changedText, "title", ((TextView) findViewById(R.id.item_name)).getText().toString()});
            }
        });
        getBtnChanged().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    // columns is incremented before the call, so successive clicks after a bind
                    // send 2, 3, 4 and so on.
                    presenter.loadCartoonInfo("0",
                            changedText,
                            "0", ++columns, 6);
                }
            }
        });
        // Shown only when is_more is exactly "1"; null or any other value hides the button.
        findViewById(R.id.item_btn_more).setVisibility(!"1".equals(item.getIs_more()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCartoons(List<CartoonItem> data) {
        setChangedText(ConfigManager.getInstance().getTextConfig().getText_changed());
        // adapter stays null until setBooks has run, so results that arrive earlier are dropped.
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    @Override
    public void showErrorView(int errorInt, String message) {
        setChangedText(message);
        // Undoes the click's increment for every code except -2: with columns at 3 after a click,
        // code 0 returns it to 2 so the next click asks for 3 again, while -2 leaves it at 3.
        if (-2 != errorInt) {
            columns--;
        }
    }

}
