/*
 * Stores strings, ints and booleans in one private SharedPreferences file, looked up anew on every
 * call through SdkCore's context. The static getString and putString forward to the single Store
 * instance, while int and boolean access goes straight through prefs().
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.stats.SdkCore;

/**
 * The process-wide key-value store, kept in one SharedPreferences file of the application. Reads
 * give the default and writes are dropped while the SDK has no context yet.
 */
public final class MmkvStore {

    private static final String FILE_NAME = "mmkv_store";

    /**
     * The only Store. Its private constructor makes getMMKV the sole way to reach it.
     */
    private static final Store store = new Store();

    /** The store itself, for callers that hold on to it. */
    public static final class Store {

        private Store() {
        }

        public String getString(String key, String defValue) {
            SharedPreferences prefs = prefs();
            return prefs == null ? defValue : prefs.getString(key, defValue);
        }

        public void putString(String key, String value) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                // apply updates the in-memory values at once and writes the file in the
                // background, so a read right after sees the new value.
                prefs.edit().putString(key, value).apply();
            }
        }
    }

    private static SharedPreferences prefs() {
        // The context is fetched on each call, so the same calls begin to work as soon as SdkCore
        // has an application or activity, with no re-initialising.
        Context context = SdkCore.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Store getMMKV() {
        return store;
    }

    public static String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        store.putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences prefs = prefs();
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // for example one stored with putString.
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
