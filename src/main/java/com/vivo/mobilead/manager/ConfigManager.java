package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.prefs.PreferenceCache;

/**
 * Switches and values of the ad SDK's remote configuration, kept in the SDK's preferences.
 */
public class ConfigManager {
    private static final String KEY_DNS_MODE = "dnsMode";
    private static final String KEY_HTTP_DNS_SWITCH = "httpDnsSwitch";
    private static final String KEY_UID = "uid";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** 1 when requests resolve their host through HttpDNS. */
    public int getDnsMode() {
        return readInt(KEY_DNS_MODE);
    }

    /** 1 when url checks resolve their host through HttpDNS. */
    public int getHttpDnsSwitch() {
        return readInt(KEY_HTTP_DNS_SWITCH);
    }

    public String getCachedUid() {
        String uid = PreferenceCache.getInstance().getString(KEY_UID);
        return uid == null ? "" : uid;
    }

    /** Keeps a switch under the key. */
    public void putBoolean(String key, boolean value) {
        PreferenceCache.getInstance().putString(key, String.valueOf(value));
    }

    private static int readInt(String key) {
        String value = PreferenceCache.getInstance().getString(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
