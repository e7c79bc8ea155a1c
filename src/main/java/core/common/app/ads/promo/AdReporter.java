package core.common.app.ads.promo;

import android.text.TextUtils;

import lib.comic.app.ads.service.AdService;

/**
 * Reports an ad that was shown: its source, position, channel and the network's id.
 */
public class AdReporter {
    public static final AdReporter instance = new AdReporter();

    public static AdReporter getInstance() {
        return instance;
    }

    public void report(String source, String position, String channel, String channelId) {
        AdService.getInstance().report("ad_show", TextUtils.join(",", new String[]{source, position, channel, channelId}), null);
    }
}
