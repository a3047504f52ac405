/*
 * Wraps one SharedPreferences instance and reads and writes the id, its timestamp, and the refresh
 * and expire intervals under fixed decoded keys. When no preferences are passed in, create falls
 * back to the shared instance from PrefsHolder. If a key is absent, readers return defaults:
 * 14,400 s (4 h) for refresh, 28,800 s (8 h) for expiry, 0 for the timestamp and null for the id.
 */
package com.vivo.ad.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class PrefStore {
    @NonNull
    private SharedPreferences prefs;

    private PrefStore(@NonNull SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    public static PrefStore create(Context context, @Nullable SharedPreferences sharedPreferences) {
        SharedPreferences _prefs;
        if(sharedPreferences == null) {
            _prefs = PrefsHolder.getPrefs(context);
        } else {
            _prefs = sharedPreferences;
        }
        return new PrefStore(_prefs);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getRefreshSeconds() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 190), 3600 * 4);
    }

    @Nullable
    public String getCachedId() {
        return getPrefs().getString(StringDecryptor.decrypt(new byte[]{}, 54), null);
    }

    public long getTimestamp() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 118), 0);
    }

    /**
     * Only positive values are written. Zero or negative, such as the -1 used when the server
     * omits a field, leaves the stored interval in place, and the editor is not opened at all when
     * neither value is positive.
     */
    public void saveTimes(long refreshSeconds, long expireSeconds) {
        if(refreshSeconds > 0 || expireSeconds > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            if(refreshSeconds > 0) {
                editor.putLong(StringDecryptor.decrypt(new byte[]{}, 184), refreshSeconds);
            }
            if(expireSeconds > 0) {
                editor.putLong(StringDecryptor.decrypt(new byte[]{}, 237), expireSeconds);
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // reads that follow see the new intervals.
            editor.apply();
        }
    }

    public void saveTimestamp(long now) {
        getPrefs().edit().putLong(StringDecoder.decode(new byte[]{}, 160), now).apply();
    }

    public long getExpireSeconds() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 177), 3600 * 8);
    }

    public void saveId(String requestId, long savedTime) {
        getPrefs().edit().putString(StringDecryptor.decrypt(new byte[]{}, 73), requestId)
                .putLong(StringDecryptor.decrypt(new byte[]{}, 73), savedTime).apply();
    }
}
