/*
 * Binds CartoonItems into cards of a two-column grid: a fixed-height rounded group, a coloured
 * category label, the title and a cover image. The caller can set one colour for all category
 * labels through setCategoryColor. convert reads that colour at bind time, so rows already on
 * screen change only when they are rebound.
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

public class CartoonsVertical2Adapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * Half of the screen width minus 32dp of spacing, scaled by 100/168, with each division
     * truncating. For example, a 1080 px screen with dp(32) = 96 gives (984/2)*100/168 = 292 px.
     */
    public final int itemHeight = (ScreenUtil.getInstance().getScreenWidth() -
            ScreenUtil.getInstance().dp(32)) / 2 * 100 / 168;
    /**
     * Colour string for every category label; null or empty means grey.
     */
    public String categoryColor;

    public CartoonsVertical2Adapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if(item!=null)
        {
            helper.itemView.setTag(item);
            View group = helper.getView(R.id.item_book_group);
            group.getLayoutParams().height = itemHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                group.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp(5)));
            }

            TextView category = helper.getView(R.id.item_book_category);
            // A non-empty value must be a colour string that Color.parseColor accepts, otherwise
            // parseColor throws IllegalArgumentException.
            category.setTextColor(Color.parseColor(TextUtils.isEmpty(categoryColor) ? "#666666" : categoryColor));
            category.setText(AppSettings.getInstance().getCategoryName(item.getCategory()));

            helper.setText(R.id.item_book_title, item.getTitle());

            ImageView state = helper.getView(R.id.item_book_cover);
            // A local drawable chosen by the VIP flag is set first, and then ImageLoader is given
            // the cover URL for the same view.
            state.setImageResource(AdService.getInstance().isVip() ? R.drawable.ic_xqkobu_status_cbxzky_vip :
                    R.drawable.ic_iwg_status_zkpvyo_noimal);

            ImageLoader.getInstance().display(state, item.getCover());

        }
    }

    /**
     * Affects only rows bound after the call; call notifyDataSetChanged to recolour rows already
     * shown.
     */
    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }
}
