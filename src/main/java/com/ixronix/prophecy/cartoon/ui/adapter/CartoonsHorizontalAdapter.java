/*
 * Binds CartoonItems into horizontal-list cells that show a cover, a title and a category name,
 * with the cover at a fixed height. Each item is stored as its row's tag for click handling.
 * AppSettings turns the item's category code into the displayed label.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.traduce.archive.hijacker.R;

import app.core.common.view.RoundOutlineProvider;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;

import java.util.List;

public class CartoonsHorizontalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Cover height in pixels for a 112dp-wide cover at a 112:150 width-to-height ratio. For
     * example, dp(112) = 224 px gives 150*224/112 = 300.
     */
    public final int coverHeight = 150 * ScreenUtil.getInstance().dp(112) / 112;

    public CartoonsHorizontalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_hor, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if(item!=null)
        {
            helper.itemView.setTag(item);
            ImageView cover = helper.getView(R.id.item_cover);
            cover.getLayoutParams().height = coverHeight;

            // setOutlineProvider exists only from Lollipop, so older versions skip the rounded
            // outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp(3)));
            }

            helper.setText(R.id.item_title, item.getTitle())
                    .setText(R.id.item_category, AppSettings.getInstance().getCategoryName(item.getCategory()));

            ImageLoader.getInstance().display(cover, item.getCover());

        }
    }
}
