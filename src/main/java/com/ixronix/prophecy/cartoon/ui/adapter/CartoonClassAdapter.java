/*
 * Binds a grid of CartoonItem rows of four kinds, chosen by raw type numbers 0 to 3. Book rows get
 * a fixed cover height computed once per adapter, a status badge, a title and a category name.
 * Type 2 rows place a preloaded ad view into a rounded frame; type 3 rows configure an
 * ExpressAdView from the shared express config and load it. When attached to an
 * AppGridLayoutManager, a span lookup gives books one span and every other row a width of 3 spans.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.photo.ExpressAdView;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;
import com.ixronix.prophecy.model.AppGridLayoutManager;
import com.kwad.sdk.api.KsFeedAd;
import com.traduce.archive.hijacker.R;

import ads.promo.AdConfigHelper;
import lib.comic.app.ads.service.AdService;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ConfigManager;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.core.common.view.RoundOutlineProvider;

import java.util.List;

public class CartoonClassAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * Integer maths from the screen width in pixels less 39 dp: a third of it gives a column
     * width, then 150/112 gives the cover height. E.g. 1080 px at density 3: (1080-117)/3=321,
     * 321*150/112=429.
     */
    public final int itemHeight = (ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dp2px(39.0F)) / 3 * 150 / 112;

    public CartoonClassAdapter(@Nullable List<CartoonItem> data) {
        super(data);
        // These numbers must match what CartoonItem.getItemType returns, and the span lookup below
        // relies on 1 meaning a book.
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_item_class);
        addItemType(2, R.layout.item_adv);
        addItemType(3, R.layout.item_adv_express);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem book) {
        if (book == null) {
            return;
        }
        switch (book.getItemType()) {
            case 0:
                // Type 0 and any unlisted type are left unbound.
                break;
            case 1:
                bindBook(helper, book);
                break;
            case 2:
                bindAd(helper, book);
                break;
            case 3:
                bindExpressAd(helper, book);
                break;
        }
    }

    /**
     * When both ad objects are set, the TTNativeExpressAd view is used and the KsFeedAd view is
     * ignored.
     */
    public final void bindAd(BaseViewHolder helper, CartoonItem book) {
        if (book == null) {
            return;
        }
        TTNativeExpressAd tTNativeExpressAd = book.getTtNativeExpressAd();
        KsFeedAd ksFeedAd = book.getKsFeedAd();
        FrameLayout feedLayoutRoot = helper.getView(R.id.item_ad_group);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The ad frame is clipped to 4 dp rounded corners on API 21 and above.
            feedLayoutRoot.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(4)));
        }
        // The frame is the screen width less 16 dp per side, e.g. a 360 dp screen gives 328 dp,
        // converted to pixels for the layout params.
        float screenWidth = ScreenUtil.getInstance().getScreenWidthDp() - 16 * 2;
        feedLayoutRoot.getLayoutParams().width = ScreenUtil.getInstance().dp2px(screenWidth);
        feedLayoutRoot.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Clears the previous ad view of a recycled row before adding the new one.
        feedLayoutRoot.removeAllViews();
        if (tTNativeExpressAd != null) {
            // A view can have only one parent, so the ad view is passed to removeFromParent before
            // it is added here.
            ConfigManager.getInstance().removeFromParent(tTNativeExpressAd.getExpressAdView());
            feedLayoutRoot.addView(tTNativeExpressAd.getExpressAdView());
        } else if (ksFeedAd != null) {
            ConfigManager.getInstance().removeFromParent(ksFeedAd.getFeedView(mContext));
            feedLayoutRoot.addView(ksFeedAd.getFeedView(mContext));
        }
    }

    public final void bindBook(BaseViewHolder helper, CartoonItem book) {
        if (book == null) {
            return;
        }
        helper.itemView.setTag(book);
        ImageView label = (ImageView) helper.getView(R.id.item_book_status);
        // The badge drawable depends on AdService's VIP state at bind time; rows redraw with a new
        // state only when rebound.
        label.setImageResource(AdService.getInstance().isVip() ? R.drawable.ic_xqkobu_status_cbxzky_vip : R.drawable.ic_iwg_status_zkpvyo_noimal);
        //书籍封面
        View groupCover = helper.getView(R.id.item_book_group);
        // Every book cover gets the same precomputed height, so covers line up across the grid.
        groupCover.getLayoutParams().height = itemHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            groupCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
        }
        helper.setText(R.id.item_book_title, book.getTitle())
                .setText(R.id.item_book_category, AppSettings.getInstance().getCategoryName(book.getCategory()));
        ImageView bookCover = (ImageView) helper.getView(R.id.item_book_cover);
        // The cover gets the same VIP-dependent drawable as the badge before ImageLoader is asked
        // to load the cover URL into it.
        bookCover.setImageResource(AdService.getInstance().isVip() ? R.drawable.ic_xqkobu_status_cbxzky_vip : R.drawable.ic_iwg_status_zkpvyo_noimal);
        ImageLoader.getInstance().load(bookCover, book.getCover());
    }

    public final void bindExpressAd(BaseViewHolder holder, CartoonItem book) {
        if (book == null) {
            return;
        }
        ExpressAdView expressAd = (ExpressAdView) holder.getView(R.id.express_ad);
        PostConfig postConfig = AdConfigHelper.getInstance().getExpressConfig();
        // With no express config or an empty ad code, the view is left unloaded.
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_code())) {
            return;
        }
        // The ad width is the screen width in dp less 32 dp, the same inset used for type 2 ad
        // frames.
        expressAd.setAdWidth(ScreenUtil.getInstance().getScreenWidthDp() - 16 * 2);
        expressAd.setAdType(postConfig.getAd_type());
        expressAd.setAdSource(postConfig.getAd_source());
        expressAd.setAdPost(postConfig.getAd_code());
        expressAd.loadAd();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only AppGridLayoutManager gets this lookup; another manager keeps its own span sizes.
        if (manager instanceof AppGridLayoutManager) {
            ((AppGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Books take 1 span and every other type takes 3. With a span count of 3, that
                    // puts three books per row and lets ads and unknown rows fill the width.
                    switch (getItemViewType(position)) {
                        case 1:
                            return 1;
                        default:
                            return 3;
                    }
                }
            });
        }
    }
}
