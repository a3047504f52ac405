/*
 * Keeps one private SharedPreferences file behind a lazily created singleton for string reads and
 * writes. The file is opened once, from the context AdSdkManager holds when the instance is built;
 * if that context is null, prefs stays null for the singleton's lifetime, writes are dropped and
 * reads return an empty string.
 */
package com.vivo.mobilead.prefs;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdSdkManager;

public class PreferenceCache {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static  volatile  PreferenceCache instance;
    private SharedPreferences prefs;

    private PreferenceCache() {
        if (AdSdkManager.getInstance().getContext() != null) {
            prefs = AdSdkManager.getInstance().getContext().getSharedPreferences(StringDecryptor.decodeString(new byte[]{}, 1), Context.MODE_PRIVATE);
        }
    }

    public static PreferenceCache getInstance() {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        if (prefs == null) return;
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        if (prefs == null) return "";
        return prefs.getString(key, "");
    }

    public void clearStoredValue() {
        if (prefs == null) return;
        String id = prefs.getString(StringDecryptor.decodeString(new byte[]{}, 200), "");
        if (!TextUtils.isEmpty(id)) {
            prefs.edit().putString(StringDecryptor.decodeString(new byte[]{}, 21), "").commit();
        }
    }
}
