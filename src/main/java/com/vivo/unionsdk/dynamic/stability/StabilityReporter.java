package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the outcome of SDK client loading and plugin updates in the "union_stability" preferences. */
public final class StabilityReporter {

    private static final String PREFS = "union_stability";

    private StabilityReporter() {
    }

    /** Timings of one SDK start. */
    public static class StabilityRecord {
        public long clientLoadMs;
        public long callbackMs;
        public long totalMs;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The client load result (0 = plugin client, other = fallback) and the start timings. */
    public static void report(Context context, int stability, StabilityRecord record) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putInt("client_stability", stability)
                .putLong("client_load_ms", record == null ? -1L : record.clientLoadMs)
                .putLong("callback_ms", record == null ? -1L : record.callbackMs)
                .putLong("total_ms", record == null ? -1L : record.totalMs)
                .apply();
    }

    /** The load result code of a plugin package of the given type. */
    public static void report(Context context, int code, String packageName, int type) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putInt("plugin_code_" + type, code)
                .putString("plugin_package_" + type, packageName)
                .apply();
    }

    public static void recordUpdateStart(Context context, String versionCode) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putString("update_version", versionCode)
                .putLong("update_start", System.currentTimeMillis())
                .apply();
    }

    /** result 0 = installed, 1 = failed; code is the installer's result code. */
    public static void recordUpdateResult(Context context, int result, int code, String versionCode) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putString("update_version", versionCode)
                .putInt("update_result", result)
                .putInt("update_code", code)
                .putLong("update_end", System.currentTimeMillis())
                .apply();
    }
}
