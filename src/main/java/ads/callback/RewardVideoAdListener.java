/*
 * Callback contract for rewarded and full-screen video ads: show, click, completion and play-end
 * events, reward verification, and one loaded callback per SDK and ad type, each passing that
 * SDK's own ad object; failures arrive through the inherited onError or through
 * onRewardVideoError.
 */
package ads.callback;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public interface RewardVideoAdListener extends AdErrorListener {

    void inShow();

    void inClose();

    void inClick();

    void onVideoComplete();

    void onVideoPlayEnd();

    /**
     * Reports the reward's name, amount and transaction id.
     */
    void onRewardVerify(String rewardName, int rewardAmount, String transId);

    void onRewardVideoError();

    void onGdtRewardLoaded(RewardVideoAD rewardVideoAD);

    void onTopOnRewardLoaded(ATRewardVideoAd rewardVideoAd);

    void onToutiaoRewardLoaded(TTRewardVideoAd ttRewardVideoAd);

    void onKsRewardLoaded(KsRewardVideoAd ksRewardVideoAd);

    /**
     * Full-screen loads have callbacks for only two SDKs, while rewarded loads have four.
     */
    void onToutiaoFullScreenLoaded(TTFullScreenVideoAd ttFullScreenVideoAd);

    void onKsFullScreenLoaded(KsFullScreenVideoAd ksFullScreenVideoAd);

}
