/*
 * Binds CartoonItems into cards of a three-column grid, using the same item_cartoon_item_ver
 * layout and binding steps as the two-column adapter but a different card height. convert stores
 * the item as the row's tag, sizes and rounds the card group, colours and fills the category
 * label, sets the title and loads the cover. The label colour comes from setCategoryColor and is
 * read at each bind.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.traduce.archive.hijacker.R;

import app.core.common.view.RoundOutlineProvider;
import lib.comic.app.ads.service.AdService;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;

import java.util.List;

/**
 * Card height is one third of the screen width minus 44dp of spacing, scaled by 130/110. For
 * example, a 1080 px screen with dp(44) = 132 gives (948/3)*130/110 = 373 px.
 */
public class CartoonsVerticalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    //$ 该item定为 fixedHeight的，宽高比 110:130
    public final int itemHeight = (ScreenUtil.getInstance().getScreenWidth() -
            ScreenUtil.getInstance().dp(44)) / 3 * 130 / 110;
    /**
     * Colour string for every category label; null or empty falls back to grey.
     */
    public String categoryColor;


    public CartoonsVerticalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if(item!=null)
        {
            helper.itemView.setTag(item);
            View group = helper.getView(R.id.item_book_group);
            // The fixed height is applied on every bind, so recycled rows keep the same size.
            group.getLayoutParams().height = itemHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                group.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp(5)));
            }

            TextView category = helper.getView(R.id.item_book_category);
            // A non-empty value must parse with Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            category.setTextColor(Color.parseColor(TextUtils.isEmpty(categoryColor) ? "#666666" : categoryColor));
            category.setText(AppSettings.getInstance().getCategoryName(item.getCategory()));

            helper.setText(R.id.item_book_title, item.getTitle());

            ImageView state = helper.getView(R.id.item_book_cover);
            state.setImageResource(AdService.getInstance().isVip() ? R.drawable.ic_xqkobu_status_cbxzky_vip :
                    R.drawable.ic_iwg_status_zkpvyo_noimal);

            ImageLoader.getInstance().display(state, item.getCover());

        }
    }

    /**
     * Only rows bound after this call pick up the new colour.
     */
    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }
}
