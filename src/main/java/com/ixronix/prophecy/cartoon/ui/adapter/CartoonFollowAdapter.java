/*
 * Binds followed cartoons as uniform tiles with a status badge, a title and a rounded cover. The
 * cover height is fixed per adapter instance, computed from the screen width.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.traduce.archive.hijacker.R;

import lib.comic.app.ads.service.AdService;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.core.common.view.RoundOutlineProvider;

import java.util.List;

public class CartoonFollowAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * Integer maths from the screen width in pixels less 76 dp, divided by 3, then scaled by
     * 140/100. E.g. 1080 px at density 3: (1080-228)/3=284, 284*140/100=397.
     */
    public final int itemHeight = (ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dp2px(76.0F)) / 3 * 140 / 100;

    public CartoonFollowAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_follow, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem book) {
        if (book != null) {
            helper.itemView.setTag(book);
            ImageView label = (ImageView) helper.getView(R.id.item_book_status);
            // The badge reflects AdService's VIP state at the time the row is bound.
            label.setImageResource(AdService.getInstance().isVip() ? R.drawable.ic_xqkobu_status_cbxzky_vip : R.drawable.ic_iwg_status_zkpvyo_noimal);
            //书籍封面
            View groupCover = helper.getView(R.id.item_book_group);
            // Every tile gets the same height, so covers in a row line up.
            groupCover.getLayoutParams().height = itemHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                groupCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
            }
            helper.setText(R.id.item_book_title, book.getTitle());
            ImageView bookCover = (ImageView) helper.getView(R.id.item_book_cover);
            // The cover starts with the same VIP-dependent drawable as the badge, then ImageLoader
            // is asked to load the cover URL.
            bookCover.setImageResource(AdService.getInstance().isVip() ? R.drawable.ic_xqkobu_status_cbxzky_vip : R.drawable.ic_iwg_status_zkpvyo_noimal);
            ImageLoader.getInstance().load(bookCover, book.getCover());
        }
    }
}
