/*
 * Keeps one process-wide store over the private "union_pay_record" preferences, where each save
 * overwrites the previous value under its key.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Saved record of the last login (account identifier) and of the last payment handed to the client (time). */
public final class PayRecordStore {
    private static volatile PayRecordStore instance;
    private final SharedPreferences prefs;

    private PayRecordStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_pay_record", Context.MODE_PRIVATE);
    }

    public static PayRecordStore getInstance(Context context) {
        // Double-checked locking on the volatile field builds the single instance; only the first
        // call's application context is used.
        if (instance == null) {
            synchronized (PayRecordStore.class) {
                if (instance == null) {
                    instance = new PayRecordStore(context);
                }
            }
        }
        return instance;
    }

    public void saveIdentifier(String identifier) {
        // apply returns before the disk write finishes, so a crash right after may lose the value.
        prefs.edit().putString("identifier", identifier).apply();
    }

    public void saveTimestamp(long time) {
        prefs.edit().putLong("timestamp", time).apply();
    }
}
