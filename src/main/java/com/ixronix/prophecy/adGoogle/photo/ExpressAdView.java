/*
 * Loads one express ad when load is called and shows it in place of anything already in the view.
 * The setters must run before load. loadAd reads adSource, adPost, adType and adWidth at call time
 * and hands listener to the loader for that source. Every load callback goes to showAd, while
 * close and error go to destroy.
 */
package com.ixronix.prophecy.adGoogle.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import ads.AdConstants;
import ads.callback.FeedAdListener;
import ads.promo.AdSourceSwitcher;
import ads.promo.FeedAdManager;
import ads.promo.FirstAdSourceLoader;
import ads.promo.SecondAdSourceLoader;

/**
 * Loads and shows one express ad of its source ("1" TT, "3" GDT, "5" KS, "8" TopOn), type, code
 * and width. A new ad replaces the one shown; a failed load, an unknown source, a closed ad and
 * destroy leave the view empty and GONE.
 */
public class ExpressAdView extends FrameLayout {
    public String adSource;
    public String adType;
    public String adPost;
    public float adWidth;

    /**
     * Shared by all four loaders, so a late answer from an earlier load still replaces what is
     * shown.
     */
    public FeedAdListener listener = new FeedAdListener() {
        @Override
        public void onToutiaoFeedLoaded(List<TTNativeExpressAd> list) {
            // Only the first ad of the list is used; it is rendered before its view is added.
            TTNativeExpressAd ad = list.get(0);
            ad.render();
            showAd(ad.getExpressAdView());
        }

        @Override
        public void onKsFeedLoaded(List<KsFeedAd> adList) {
            // The feed view is built with this view's context.
            showAd(adList.get(0).getFeedView(getContext()));
        }

        @Override
        public void onGdtBannerLoaded(UnifiedBannerView adView) {
            showAd(adView);
        }

        @Override
        public void onGdtFeedLoaded(NativeExpressADView adView) {
            showAd(adView);
        }

        @Override
        public void onTopOnBannerLoaded(ATBannerView bannerView) {
            showAd(bannerView);
        }

        @Override
        public void onTopOnNativeLoaded(ATNative atNative) {
            // The native ad builds its view from this view's context.
            showAd(atNative.getAdView(getContext()));
        }

        @Override
        public void inClose() {
            destroy();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            destroy();
        }
    };

    public ExpressAdView(Context context) {
        this(context, null);
    }

    public ExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdPost(String code) {
        this.adPost = code;
    }

    /**
     * The width asked of the ad request (callers pass dp or px).
     */
    public void setAdWidth(float width) {
        this.adWidth = width;
    }

    public void load() {
        loadAd();
    }

    /**
     * The loaders take different arguments. adWidth reaches only the first one, with a count of 1.
     * adType reaches only the second and the switcher. The feed manager gets just the code and a
     * count of 1.
     */
    public void loadAd() {
        if (AdConstants.statusOpen.equals(adSource)) {
            FirstAdSourceLoader.getInstance().loadFeedAd(adPost, 1, adWidth, 0, listener);
        } else if (AdConstants.statusLoading.equals(adSource)) {
            SecondAdSourceLoader.getInstance().loadExpressAd(getContext(), adPost, adType, listener);
        } else if (AdConstants.statusLoaded.equals(adSource)) {
            FeedAdManager.getInstance().loadFeedAd(adPost, 1, listener);
        } else if (AdConstants.statusFailed.equals(adSource)) {
            AdSourceSwitcher.getInstance().loadExpressAd(getContext(), adPost, adType, listener);
        } else {
            // A null or unknown source empties and hides the view without a request.
            destroy();
        }
    }

    public void showAd(View view) {
        // Clears the old ad first, so the view never holds more than one.
        removeAllViews();
        addView(view);
        setVisibility(VISIBLE);
    }

    public void destroy() {
        removeAllViews();
        // GONE rather than INVISIBLE, so an empty slot takes no space in its layout.
        setVisibility(GONE);
    }
}
