/*
 * Each getter and each putX2 setter resolves its file anew through prefs(fileName), so one key in
 * two files holds two separate values. The context given to initialize is used first; without it
 * every call falls back to SdkCore's context, and while that is null getters return the default
 * and setters do nothing.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.stats.SdkCore;

/**
 * Reads and writes values in named SharedPreferences files: every call names the file first, then
 * the key. Works with the context given to {@link #initialize}, or else the SDK's context.
 */
public final class PrefsHelper {

    /**
     * A null or empty file name maps here, so getString(null, k, d) and getString("", k, d) read
     * the same file.
     */
    private static final String DEFAULT_FILE = "prefs_helper";

    private static Context appContext;

    public static void initialize(Context context) {
        if (context != null) {
            // Keeps the application context, so the static field does not hold on to an activity.
            // It falls back to the given context if getApplicationContext returns null. A null
            // argument leaves any earlier context in place, and a later non-null one replaces it.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs(String fileName) {
        // A context set by initialize wins over SdkCore's, even when SdkCore has one.
        Context context = appContext != null ? appContext : SdkCore.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String name = fileName == null || fileName.length() == 0 ? DEFAULT_FILE : fileName;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * With no context available this returns false, the same answer as for a missing key.
     */
    public static boolean contains(String fileName, String key) {
        SharedPreferences prefs = prefs(fileName);
        return prefs != null && prefs.contains(key);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        SharedPreferences prefs = prefs(fileName);
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    /**
     * The value lands in memory at once through apply, and the disk write follows in the
     * background.
     */
    public static void putBoolean2(String fileName, String key, boolean value) {
        SharedPreferences prefs = prefs(fileName);
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Like every typed getter here, this throws ClassCastException if the key holds a value of
     * another type.
     */
    public static int getInt(String fileName, String key, int defValue) {
        SharedPreferences prefs = prefs(fileName);
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public static void putInt2(String fileName, String key, int value) {
        SharedPreferences prefs = prefs(fileName);
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static long getLong(String fileName, String key, long defValue) {
        SharedPreferences prefs = prefs(fileName);
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public static void putLong2(String fileName, String key, long value) {
        SharedPreferences prefs = prefs(fileName);
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static String getString(String fileName, String key, String defValue) {
        SharedPreferences prefs = prefs(fileName);
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString2(String fileName, String key, String value) {
        SharedPreferences prefs = prefs(fileName);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
