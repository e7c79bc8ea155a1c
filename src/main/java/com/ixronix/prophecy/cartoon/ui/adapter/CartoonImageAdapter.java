/*
 * Binds the page images of a chapter reader plus ad rows placed between them. The row type number
 * chooses the path: 1 draws a page, 2 configures and loads an ExpressAdView from the ad config
 * carried on that row, and 0 binds nothing. Page rows take their height from the page's own width
 * and height so each image fills the screen width at its aspect ratio.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.photo.ExpressAdView;
import com.ixronix.prophecy.cartoon.entity.ChapterImage;
import com.traduce.archive.hijacker.R;

import app.core.common.util.ConfigManager;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;

import java.util.List;

public class CartoonImageAdapter extends BaseMultiItemQuickAdapter<ChapterImage, BaseViewHolder> {

    public CartoonImageAdapter(@Nullable List<ChapterImage> data) {
        super(data);
        // The type numbers must match ChapterImage.getItemType.
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_image);
        addItemType(2, R.layout.item_recyler_space_ad);
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterImage chapterImage) {
        if (chapterImage == null) {
            return;
        }
        switch (chapterImage.getItemType()) {
            case 0:
                break;
            case 1:
                bindImage(helper, chapterImage);
                break;
            case 2:
                bindSpaceAd(helper, chapterImage);
                break;
        }
    }

    //绑定
    public final void bindImage(BaseViewHolder helper, ChapterImage chapterImage) {
        if (chapterImage != null) {
            helper.itemView.setTag(chapterImage);
            ImageView image = (ImageView) helper.getView(R.id.item_chapter_image);
            // Height is set from both sizes when both are present; otherwise the layout's own
            // height (wrap content) is put back, so a recycled row keeps no earlier page's height.
            if (!TextUtils.isEmpty(chapterImage.getHeight()) && !TextUtils.isEmpty(chapterImage.getWidth())) {
                // Multiplying before dividing keeps precision: a 1080 px screen with a page of 800
                // wide and 1600 high gives 1080*1600/800=2160 px.
                int sizeH = ScreenUtil.getInstance().getScreenWidth() * ConfigManager.getInstance().parseInt(chapterImage.getHeight()) / ConfigManager.getInstance().parseInt(chapterImage.getWidth());
                image.getLayoutParams().height = sizeH;
            } else {
                image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // loadOriginal is used here, unlike the load call in the other adapters.
            ImageLoader.getInstance().loadOriginal(image, chapterImage.getImg_path());
        }
    }

    /**
     * Uses the ad config carried by this row rather than the shared express config; rows without
     * one are left unloaded.
     */
    public final void bindSpaceAd(BaseViewHolder holder, ChapterImage book) {
        if (book == null || book.getAd_config() == null) {
            return;
        }
        PostConfig ad = book.getAd_config();
        ExpressAdView expressAd = (ExpressAdView) holder.getView(R.id.item_recycler_space_ad);
        expressAd.setAdSource(ad.getAd_source());
        expressAd.setAdType(ad.getAd_type());
        expressAd.setAdPost(ad.getAd_code());
        // This ad spans the full screen width in dp, with no side inset.
        expressAd.setAdWidth(ScreenUtil.getInstance().getScreenWidthDp());
        expressAd.loadAd();
    }
}
