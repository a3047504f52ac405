/*
 * Stand-in for Kuaishou's KsAdVideoPlayConfig: sound and auto-start of an ad's video (the stand-in plays no
 * video, so it keeps neither).
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
