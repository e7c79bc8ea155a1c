/*
 * One titled section of the cartoon index, showing a horizontally scrolling row of cartoons and a
 * more button. setBooks fills it from a CartoonIndex: title, list adapter, item clicks and the
 * more button. The section type it keeps is read back when more is tapped, to open the full list
 * screen with that type and the shown title.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.CartoonIndex;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonDetailsActivity;
import com.ixronix.prophecy.cartoon.ui.activity.CartoonMoresActivity;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonsHorizontalAdapter;
import com.ixronix.prophecy.model.AppLinerLayoutManager;
import com.traduce.archive.hijacker.R;

import app.main.core.helper.JumpHelper;
import app.core.common.util.ConfigManager;

public class CartoonsHorizontal extends LinearLayout {

    /**
     * Copied from the index in setBooks and read at click time, so the more button always uses the
     * latest value.
     */
    public String type;

    public CartoonsHorizontal(Context context) {
        this(context, null);
    }

    public CartoonsHorizontal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonsHorizontal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_cartoon_column_hor, this);
        TextView btnMore = (TextView) findViewById(R.id.item_btn_more);
        // The label comes from the configured strings and is set once, whether or not setBooks is
        // ever called.
        btnMore.setText(ConfigManager.getInstance().getStrings().getLocker_more2());
    }

    /**
     * A null index leaves the section unchanged. Each call builds a new layout manager, adapter
     * and listeners, replacing the previous ones.
     */
    public void setBooks(CartoonIndex index) {
        if (index == null) {
            return;
        }
        type = index.getType();
        TextView view_name = (TextView) findViewById(R.id.item_name);
        // An empty title falls back to the configured hot title; otherwise the title goes through
        // translate.
        view_name.setText(TextUtils.isEmpty(index.getTitle()) ? ConfigManager.getInstance().getStrings().getHot_title() : ConfigManager.getInstance().translate(index.getTitle()));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.item_recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter<CartoonItem, BaseViewHolder> adapter = new CartoonsHorizontalAdapter(index.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    // A jump URL takes priority. Otherwise the details screen opens with the
                    // item's id and cover, with no check for an empty id as CartoonHeader makes.
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        JumpHelper.openUrl(item.getJump_url());
                        return;
                    }
                    Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    getContext().startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.item_btn_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read from the view, so it is the translated or fallback text shown,
                // not the raw index title.
                JumpHelper.startActivity(
                        CartoonMoresActivity.class.getCanonicalName(),
                        "data_type", getType(),
                        "title", ((TextView) findViewById(R.id.item_name)).getText().toString());
            }
        });
        // Shown only when is_more equals "1"; null or any other value hides it.
        findViewById(R.id.item_btn_more).setVisibility("1".equals(index.getIs_more()) ? VISIBLE : GONE);
    }

    private String getType() {
        return type;
    }
}
