/*
 * Copies an enabled AdInitConfig's id and secret into static AdConstants fields; a disabled config
 * leaves them unchanged.
 */
package vendor.sdk.core.api;

import android.app.Application;

import ads.AdConstants;
import vendor.sdk.core.api.config.AdInitConfig;

/**
 * Hands the mediation's id and secret to AdConstants (bannerPosId, nativePosId) when enabled.
 */
public class AdSdkInitializer {
    public static final AdSdkInitializer instance = new AdSdkInitializer();

    public static AdSdkInitializer getInstance() {
        return instance;
    }

    public void init(Application application, AdInitConfig config) {
        // A null config throws NullPointerException here.
        if (!config.enabled) {
            return;
        }
        AdConstants.bannerPosId = config.appId;
        AdConstants.nativePosId = config.appSecret;
    }
}
