/*
 * Carries four settings that the nested builder sets one by one. build hands out the builder's own
 * instance, so setter calls made after build still change that config.
 */
package vendor.sdk.core.api.config;

/**
 * The mediation's app id and secret, built by Cartoon at start.
 */
public class AdInitConfig {
    public String appId;
    public String appSecret;
    public boolean debug;
    /**
     * Defaults to false, so a config built without setEnabled(true) is skipped by
     * AdSdkInitializer.
     */
    public boolean enabled;

    public static class AdInitConfigBuilder {
        public final AdInitConfig config = new AdInitConfig();

        public void setAppId(String appId) {
            config.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            config.appSecret = appSecret;
        }

        public void setDebug(boolean debug) {
            config.debug = debug;
        }

        public void setEnabled(boolean enabled) {
            config.enabled = enabled;
        }

        public AdInitConfig build() {
            return config;
        }
    }
}
