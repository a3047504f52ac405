/*
 * Returns an id kept in preferences, and uses its saved age to decide whether to reuse it, renew
 * its timestamp, or replace it with a fresh id from a background request. Age is the absolute
 * difference between now and the stored timestamp, so a clock moved backwards still counts as
 * elapsed time. Expiry is checked before refresh, so with the defaults (8 h expiry, 4 h refresh)
 * an id 5 h old is kept with a renewed timestamp, and one 9 h old is replaced.
 */
package com.vivo.ad.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CachedIdProvider {
    /**
     * Synchronized on the class so that two threads can't both see a stale id and each start a
     * request.
     */
    public static synchronized String getCachedId(Context context, SharedPreferences sharedPreferences) {
        long cacheDurationSeconds;
        PrefStore store = PrefStore.create(context, sharedPreferences);
        long now = System.currentTimeMillis();
        //read data from cache
        String cachedId = store.getCachedId();
        long timestamp = store.getTimestamp();
        long duration = Math.abs(now - timestamp);
        // Integer division truncates, so 7,999 ms counts as 7 seconds, and the checks below use
        // strict greater-than.
        long durationSeconds = duration / 1000;
        //if missing or expired, start a background request and return its new id
        if(TextUtils.isEmpty(cachedId) || durationSeconds > store.getExpireSeconds()) {
                String requestId = RemoteConfigFetcher.startRequest(context, store, now);
                if(AdLog.debug) {
                    AdLog.info(StringDecryptor.decrypt(new byte[]{}, 11), StringDecryptor.decrypt(new byte[]{}, 97)
                            + requestId
                            + StringDecryptor.decrypt(new byte[]{}, 188) + timestamp
                            + StringDecoder.decode(new byte[]{}, 110) + store.getExpireSeconds());
                }
                return requestId;
        }
        //past the refresh interval: renew the saved timestamp and reuse the cached id
        cacheDurationSeconds = store.getRefreshSeconds();
        if(durationSeconds > cacheDurationSeconds) {
            store.saveTimestamp(now);
            if(AdLog.debug) {
                final String message = StringDecryptor.decrypt(new byte[]{}, 191)
                        + cachedId + StringDecryptor.decrypt(new byte[]{}, 176) + timestamp + StringDecoder.decode(new byte[]{}, 32)
                        + store.getRefreshSeconds();
                AdLog.info(StringDecryptor.decrypt(new byte[]{}, 237), message);
            }
            return cachedId;
        }
        if(AdLog.debug) {
            AdLog.info(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 216) + cachedId
                    + StringDecoder.decode(new byte[]{}, 237) + timestamp + StringDecoder.decode(new byte[]{}, 196) + store.getRefreshSeconds());
        }
        return cachedId;
    }
}
