/*
 * Holds ad playback settings built through a nested fluent builder. Callers chain setters on
 * AdSettingsBuilder, each of which returns the same builder, and then call build(), which passes
 * the builder to the private AdSettings constructor. The constructor reads every option back
 * through the builder's static accessors. Only the autoplay policy is range-checked; every other
 * option is accepted as given.
 */
package app.ads.config;

import norbefen.sdk.impl.base.util.AdLogger;

/**
 * 广告配置信息
 */

public class AdSettings {

    /**
     * Private, so build() is the only way to create an instance; it reads the nine options in a
     * fixed order through the static accessors.
     */
    private AdSettings(AdSettingsBuilder builder) {
        AdSettingsBuilder.getAutoPlay(builder);
        AdSettingsBuilder.getAutoPlayPolicy(builder);
        AdSettingsBuilder.getAllowCache(builder);
        AdSettingsBuilder.getAllowMobileData(builder);
        AdSettingsBuilder.getAllowSkip(builder);
        AdSettingsBuilder.getForceLandscape(builder);
        AdSettingsBuilder.getDebugMode(builder);
        AdSettingsBuilder.getLoadTimeout(builder);
        AdSettingsBuilder.getMaxRetries(builder);
    }

    public static final class AdSettingsBuilder {
        public boolean autoPlay = true;
        /**
         * Autoplay policy. Valid values are 0, 1 and 2; 1 is both the default and the fallback for
         * out-of-range input.
         */
        public int autoPlayPolicy = 1;
        public boolean allowCache = true;
        public boolean allowMobileData = true;
        public boolean allowSkip = true;
        public boolean forceLandscape = false;
        public boolean debugMode = false;
        /**
         * Timeout and retry count have no initializer, so they start at 0 unless the public fields
         * are assigned directly.
         */
        public int loadTimeout;
        public int maxRetries;

        public static boolean getAutoPlay(AdSettingsBuilder builder) {
            return builder.autoPlay;
        }

        public static int getAutoPlayPolicy(AdSettingsBuilder builder) {
            return builder.autoPlayPolicy;
        }

        public static boolean getAllowCache(AdSettingsBuilder builder) {
            return builder.allowCache;
        }

        public static boolean getAllowMobileData(AdSettingsBuilder builder) {
            return builder.allowMobileData;
        }

        public static boolean getAllowSkip(AdSettingsBuilder builder) {
            return builder.allowSkip;
        }

        public static boolean getForceLandscape(AdSettingsBuilder builder) {
            return builder.forceLandscape;
        }

        public static boolean getDebugMode(AdSettingsBuilder builder) {
            return builder.debugMode;
        }

        public static int getLoadTimeout(AdSettingsBuilder builder) {
            return builder.loadTimeout;
        }

        public static int getMaxRetries(AdSettingsBuilder builder) {
            return builder.maxRetries;
        }

        public AdSettingsBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;

            return this;
        }

        public AdSettingsBuilder setAutoPlayPolicy(int autoPlayPolicy) {
            // Out-of-range input is replaced by 1 before logging, so the message reports the reset
            // value. For example, 5 or -1 is stored as 1, while 0, 1 and 2 are kept.
            if ((autoPlayPolicy < 0) || (autoPlayPolicy > 2)) {
                autoPlayPolicy = 1;
                AdLogger.logError("setAutoPlayPolicy 设置失败，值只能为0到2之间的数值, 重置为 : " + autoPlayPolicy);
            }
            this.autoPlayPolicy = autoPlayPolicy;

            return this;
        }

        public AdSettingsBuilder setForceLandscape(boolean forceLandscape) {
            this.forceLandscape = forceLandscape;

            return this;
        }

        public AdSettings build() {

            return new AdSettings(this);
        }
    }
}
