/*
 * Stand-in for the Kuaishou (KS) SDK's play settings; the stand-in ads show a plain view, so they
 * only carry them.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean landscape;
    public boolean videoSoundEnable;

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        public boolean landscape;

        public Builder showLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            KsVideoPlayConfig config = new KsVideoPlayConfig();
            config.landscape = landscape;
            return config;
        }
    }
}
