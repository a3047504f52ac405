package com.vivo.mobilead.antifraud;

import java.util.Collections;
import java.util.Set;

/**
 * Entry of the anti-fraud module: its options and the callback told the server device id.
 * Nothing in the tree configures it, so the defaults hold: reporting off, no keys.
 */
public final class VivoAntiFraud {
    public static VivoOption option = new VivoOption();
    private static IDeviceIdCallback serverIdCallback;

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    /** Told the device id the server gave, or an error code. */
    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** What the host app set the module up with. */
    public static final class VivoOption {
        private final String vivoId;
        private final String vivoKey;
        private final String appKey;
        private final String appId;
        private final String channelId;
        private final Set<String> excludedKeys;
        private final boolean reportEnabled;
        private final boolean secureDeviceIdEnabled;

        public VivoOption() {
            this("", "", "", "", "", Collections.<String>emptySet(), false, false);
        }

        public VivoOption(String vivoId, String vivoKey, String appKey, String appId, String channelId,
                Set<String> excludedKeys, boolean reportEnabled, boolean secureDeviceIdEnabled) {
            this.vivoId = vivoId;
            this.vivoKey = vivoKey;
            this.appKey = appKey;
            this.appId = appId;
            this.channelId = channelId;
            this.excludedKeys = excludedKeys;
            this.reportEnabled = reportEnabled;
            this.secureDeviceIdEnabled = secureDeviceIdEnabled;
        }

        public String getVivoId() {
            return vivoId;
        }

        public String getVivoKey() {
            return vivoKey;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppId() {
            return appId;
        }

        public String getChannelId() {
            return channelId;
        }

        /** Names of id stores the host app does not want used. */
        public Set<String> getExcludedKeys() {
            return excludedKeys;
        }

        public boolean isReportEnabled() {
            return reportEnabled;
        }

        public boolean isSecureDeviceIdEnabled() {
            return secureDeviceIdEnabled;
        }
    }
}
