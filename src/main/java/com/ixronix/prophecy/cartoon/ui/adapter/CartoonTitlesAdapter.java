/*
 * Binds each CartoonItem to a list row showing a title, intro, tags, a status icon and a
 * fixed-height rounded cover. BaseQuickAdapter inflates item_cartoon_titles and calls convert for
 * each position. convert stores the item as the row's tag so click handlers can read it back, and
 * it reads the VIP flag from AdService at bind time.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.traduce.archive.hijacker.R;

import app.core.common.view.RoundOutlineProvider;
import lib.comic.app.ads.service.AdService;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;

import java.util.List;

public class CartoonTitlesAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * Height in pixels derived from the 80dp width. Multiplying before dividing keeps integer
     * precision: for example, dp(80) = 240 px gives 105*240/78 = 323.
     */
    public final int coverHeight = 105 * ScreenUtil.getInstance().dp(80) / 78;
    //$ 该item定为 fixedHeight的，宽高比 78:105 ，传入的宽度为80dp。

    public CartoonTitlesAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_titles, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if(item!=null)
        {
            // The tag is how click listeners get the bound item back from the row view.
            helper.itemView.setTag(item);
            TextView titleView = helper.getView(R.id.item_title);
            titleView.setText(item.getTitle());
            titleView.getPaint().setFakeBoldText(true);
            ImageView state = helper.getView(R.id.item_book_status);
            // The VIP flag is read on every bind, so a row shows a change in that flag only when
            // it is rebound.
            boolean vip = AdService.getInstance().isVip();
            state.setImageResource(vip ? R.drawable.ic_xqkobu_status_cbxzky_vip
                    : R.drawable.ic_iwg_status_zkpvyo_noimal);
            helper.setText(R.id.item_desp, item.getIntro()).setText(R.id.item_dec, item.getTags());
            ImageView cover = helper.getView(R.id.item_cover);
            // setOutlineProvider exists only from Lollipop, so the call is skipped on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp(3)));
            }
            cover.getLayoutParams().height = coverHeight;
            // A local drawable chosen by the VIP flag is set on the cover first, and then
            // ImageLoader is given the cover URL for the same view.
            cover.setImageResource(AdService.getInstance().isVip() ? R.drawable.ic_xqkobu_status_cbxzky_vip :
                    R.drawable.ic_iwg_status_zkpvyo_noimal);

            ImageLoader.getInstance().display(cover, item.getCover());

        }
    }
}
