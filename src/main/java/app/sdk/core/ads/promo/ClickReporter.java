package app.sdk.core.ads.promo;

import lib.comic.app.ads.service.AdService;

/**
 * Reports a click on an ad as the given action.
 */
public class ClickReporter {
    public static final ClickReporter instance = new ClickReporter();

    public static ClickReporter getInstance() {
        return instance;
    }

    public void reportClick(String action) {
        AdService.getInstance().reportAction(action, null);
    }
}
