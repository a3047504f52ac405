/*
 * Reads and writes server config strings in the private "union_config" preferences.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The server config values, kept in the "union_config" preferences. */
public class ConfigStorage {

    private final SharedPreferences prefs;

    public ConfigStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map<String, String> values) {
        // All values share one editor and one apply, so they are stored together; stored keys
        // missing from the map keep their old values, and a null map throws.
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
