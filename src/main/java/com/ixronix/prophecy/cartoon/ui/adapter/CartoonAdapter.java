/*
 * Binds a mixed list of CartoonIndex rows for a RecyclerView. The constructor maps each item-type
 * constant to a layout, and convert switches on the row's type to pick a bind method. Book rows
 * hand the whole CartoonIndex to a custom vertical-list or banner view. Ad rows take one of two
 * paths: they either move an ad view already held on the item into a frame, or configure an
 * ExpressAdView from the shared express ad config and ask it to load. reset and release have empty
 * bodies.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.photo.ExpressAdView;
import com.ixronix.prophecy.cartoon.entity.CartoonIndex;
import com.ixronix.prophecy.cartoon.ui.view.CartoonBanner;
import com.ixronix.prophecy.cartoon.ui.view.CartoonsVertical2;
import com.ixronix.prophecy.cartoon.ui.view.CartoonsVertical3;
import com.ixronix.prophecy.cartoon.ui.view.CartoonsVerticalCategory;
import com.kwad.sdk.api.KsFeedAd;
import com.traduce.archive.hijacker.R;

import ads.promo.AdConfigHelper;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import java.util.List;

public class CartoonAdapter extends BaseMultiItemQuickAdapter<CartoonIndex, BaseViewHolder> {

    /**
     * The base adapter picks a row's layout by the value getItemType returns, so a type constant
     * must be registered here before rows of that type appear.
     */
    public CartoonAdapter(List<CartoonIndex> listData) {
        super(listData);
        //绑定item类型和layout布局
        addItemType(CartoonIndex.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonIndex.DATA_ITEM_THREE, R.layout.item_cartoon_list_ver3);
        addItemType(CartoonIndex.DATA_ITEM_CATEGORY, R.layout.item_cartoon_list_ver_category);
        addItemType(CartoonIndex.DATA_ITEM_TWO, R.layout.item_cartoon_list_ver2);
        addItemType(CartoonIndex.DATA_ITEM_BANNER, R.layout.item_cartoon_banner);
        addItemType(CartoonIndex.DATA_ITEM_AD, R.layout.item_index_adv);
        addItemType(CartoonIndex.DATA_ITEM_NATIVE, R.layout.item_adv_express);
    }

    @Override
    public void convert(BaseViewHolder holder, CartoonIndex item) {
        // A null row is skipped, leaving whatever the recycled view last showed.
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            // Unknown rows get their placeholder layout but no binding; a type value outside these
            // cases is also left unbound.
            case CartoonIndex.DATA_ITEM_UNKNOWN:
                break;
            case CartoonIndex.DATA_ITEM_THREE:
                bindVertical3(holder, item);
                break;
            case CartoonIndex.DATA_ITEM_CATEGORY:
                bindVerticalCategory(holder, item);
                break;
            case CartoonIndex.DATA_ITEM_TWO:
                bindVertical2(holder, item);
                break;
            case CartoonIndex.DATA_ITEM_BANNER:
                bindBanner(holder, item);
                break;
            case CartoonIndex.DATA_ITEM_AD:
                bindFeedAd(holder, item);
                break;
            case CartoonIndex.DATA_ITEM_NATIVE:
                bindExpressAd(holder, item);
                break;
        }
    }

    /**
     * All three vertical binders look up the same id item_books_ver and cast it to a different
     * class, so each row type's layout must place the matching view class under that id.
     */
    public final void bindVertical2(BaseViewHolder holder, CartoonIndex book) {
        CartoonsVertical2 cartoonsVertical2 = (CartoonsVertical2) holder.getView(R.id.item_books_ver);
        cartoonsVertical2.setBooks(book);
    }

    public final void bindVertical3(BaseViewHolder holder, CartoonIndex book) {
        CartoonsVertical3 cartoonsVertical3 = (CartoonsVertical3) holder.getView(R.id.item_books_ver);
        cartoonsVertical3.setBooks(book);
    }

    public final void bindVerticalCategory(BaseViewHolder holder, CartoonIndex book) {
        CartoonsVerticalCategory cartoonsVerticalCategory = (CartoonsVerticalCategory) holder.getView(R.id.item_books_ver);
        cartoonsVerticalCategory.setBooks(book);

    }

    public final void bindExpressAd(BaseViewHolder holder, CartoonIndex book) {
        if (book == null) {
            return;
        }
        ExpressAdView expressAd = (ExpressAdView) holder.getView(R.id.express_ad);
        PostConfig postConfig = AdConfigHelper.getInstance().getExpressConfig();
        // With no express config or an empty ad code the view is left as it was and nothing is
        // loaded.
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_code())) {
            return;
        }
        // Ad width is the screen width in dp less 16 dp on each side, e.g. a 360 dp screen gives
        // 328 dp.
        expressAd.setAdWidth(ScreenUtil.getInstance().getScreenWidthDp() - 16 * 2);
        expressAd.setAdType(postConfig.getAd_type());
        expressAd.setAdSource(postConfig.getAd_source());
        expressAd.setAdPost(postConfig.getAd_code());
        expressAd.loadAd();
    }

    /**
     * Shows a preloaded ad view carried by the item; when both ad objects are set, the
     * TTNativeExpressAd one wins and the KsFeedAd one is ignored.
     */
    public final void bindFeedAd(BaseViewHolder holder, CartoonIndex book) {
        if (book == null) {
            return;
        }
        TTNativeExpressAd tTNativeExpressAd = book.getTtNativeExpressAd();
        KsFeedAd ksFeedAd = book.getKsFeedAd();
        FrameLayout feedLayoutRoot = holder.getView(R.id.item_ad_group);
        float screenWidth = ScreenUtil.getInstance().getScreenWidthDp();
        // The frame takes the full screen width: the dp width is turned back into pixels for the
        // layout params.
        feedLayoutRoot.getLayoutParams().width = ScreenUtil.getInstance().dp2px(screenWidth);
        feedLayoutRoot.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Clears any ad view a recycled row still holds, so at most one ad view sits in the frame.
        feedLayoutRoot.removeAllViews();
        if (tTNativeExpressAd != null) {
            // Android allows a view only one parent, and the same ad view can be bound again in
            // another row, so it is passed to removeFromParent before being added here.
            ConfigManager.getInstance().removeFromParent(tTNativeExpressAd.getExpressAdView());
            feedLayoutRoot.addView(tTNativeExpressAd.getExpressAdView());
        } else if (ksFeedAd != null) {
            // When no ad object is present the frame is left empty after removeAllViews.
            ConfigManager.getInstance().removeFromParent(ksFeedAd.getFeedView(mContext));
            feedLayoutRoot.addView(ksFeedAd.getFeedView(mContext));
        }
    }

    /**
     * The banner view receives the item's banner list on every bind.
     */
    public final void bindBanner(BaseViewHolder holder, CartoonIndex book) {
        CartoonBanner autoScrollBanner = (CartoonBanner) holder.getView(R.id.item_banners);
        autoScrollBanner.setNewData(book.getBanners());
    }

    public void reset() {

    }

    public void release() {

    }
}
