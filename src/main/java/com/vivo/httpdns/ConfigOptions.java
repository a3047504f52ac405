/*
 * Options built through Builder. The private constructor copies the builder's fields once, so
 * later changes to the builder leave a built object unchanged. Fields the builder never set stay
 * null, or 0 for the flag.
 */
package com.vivo.httpdns;

/**
 * Options given to {@link com.vivo.httpdns.resolver.DnsManager#init}.
 */
public class ConfigOptions {
    private final String packageName;
    private final String appId;
    private final BaseCollector collector;
    private final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        this.packageName = builder.packageName;
        this.appId = builder.appId;
        this.collector = builder.collector;
        this.sensitiveFlag = builder.sensitiveFlag;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    /**
     * Non-zero when the SDK may read network details such as the Wi-Fi SSID.
     */
    public int getSensitiveFlag() {
        return sensitiveFlag;
    }

    public static class Builder {
        private String packageName;
        private String appId;
        private BaseCollector collector;
        private int sensitiveFlag;

        public Builder setSensitiveFlag(int sensitiveFlag) {
            this.sensitiveFlag = sensitiveFlag;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can build
         * several.
         */
        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
