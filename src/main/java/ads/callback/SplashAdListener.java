/*
 * Callback contract for splash ads: four inSuccess overloads, one per SDK's splash type, with the
 * Ks one adding an extra string, plus click, close, timeout and show events.
 */
package ads.callback;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

public interface SplashAdListener extends AdErrorListener {

    void inSuccess(TTSplashAd ad);

    void inSuccess(KsSplashScreenAd ad, String extra);

    void inSuccess(ATSplashAd ad);

    void inSuccess(SplashAD ad);

    void inClick();

    void inClose();

    void inTimeOut();

    void inShow();

}
