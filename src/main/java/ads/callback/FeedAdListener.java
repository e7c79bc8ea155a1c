/*
 * Callback contract for feed and banner ads: each loaded callback carries one SDK's ad view,
 * loader or ad list, so a single listener receives results from several SDKs; errors arrive
 * through the inherited onError.
 */
package ads.callback;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public interface FeedAdListener extends AdErrorListener {

    /**
     * Takes no arguments, so it does not say which ad closed.
     */
    void inClose();

    void onGdtFeedLoaded(NativeExpressADView adView);

    void onGdtBannerLoaded(UnifiedBannerView adView);

    void onToutiaoFeedLoaded(List<TTNativeExpressAd> list);

    void onTopOnNativeLoaded(ATNative atNative);

    void onTopOnBannerLoaded(ATBannerView bannerView);

    void onKsFeedLoaded(List<KsFeedAd> adList);

}
