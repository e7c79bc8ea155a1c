/*
 * Callback contract for interstitial ads: show and close events plus one loaded callback per SDK,
 * each passing that SDK's own interstitial object.
 */
package ads.callback;

import com.anythink.interstitial.api.ATInterstitial;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public interface InterstitialAdListener extends AdErrorListener {

    void inShow();

    void inClose();

    void onGdtAdLoaded(UnifiedInterstitialAD interstitialAD);

    void onTopOnAdLoaded(ATInterstitial atInterstitial);

    void onToutiaoAdLoaded(TTNativeExpressAd ttNativeExpressAd);

    void onKsAdLoaded(KsInterstitialAd ksInterstitialAd);

    /**
     * Carries no code or message, unlike the inherited onError.
     */
    void onAdLoadFailed();

}
