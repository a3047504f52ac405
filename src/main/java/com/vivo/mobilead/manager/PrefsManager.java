/*
 * Reads integer settings that PreferenceCache stores as strings, parsing the value again on each
 * call.
 */
package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.prefs.PreferenceCache;

/**
 * Typed reads of the ad SDK's preferences.
 */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        String value = PreferenceCache.getInstance().getString(key);
        // A missing or empty value, or one that does not parse, such as "abc" or "12.5", yields
        // the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
