/*
 * Lazily opens one private SharedPreferences file and caches it in a volatile static field.
 * Double-checked locking means only the first caller's context opens it, and later calls ignore
 * their context.
 */
package com.vivo.ad.config;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PrefsHolder {
    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if(prefs == null) {
            synchronized (PrefsHolder.class) {
                if(prefs == null) {
                    prefs = context.getSharedPreferences(StringDecryptor.decrypt(new byte[]{}, 188), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
