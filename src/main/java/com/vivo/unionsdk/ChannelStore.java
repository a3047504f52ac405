/*
 * Wraps one SharedPreferences file for the union SDK, with a process-wide instance created lazily.
 * Each setter writes with apply(), so getters see the change at once while the disk write happens
 * in the background. Switches are stored under a "switch_" prefix, so their names cannot clash
 * with the fixed keys.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The union SDK's saved state: channel, channel state, config update time, device uuid and on/off switches. */
public final class ChannelStore {

    private static final String PREFS = "union_sdk_store";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATE = "channel_state";
    private static final String KEY_CONFIG_TIME = "config_update_time";
    private static final String KEY_UUID = "uuid";
    private static final String SWITCH_PREFIX = "switch_";

    /**
     * volatile plus the second null check inside the lock make the double-checked creation build a
     * single instance. Only the first caller's Context is used; later ones are ignored.
     */
    private static volatile ChannelStore instance;

    private final SharedPreferences prefs;

    private ChannelStore(Context context) {
        // The application context is used, so the store never holds on to an Activity passed in by
        // a caller.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ChannelStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelStore.class) {
                if (instance == null) {
                    instance = new ChannelStore(context);
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        // Missing values read as defaults: "" for channel and uuid, 0 for state and update time.
        return prefs.getString(KEY_CHANNEL, "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getState() {
        return prefs.getInt(KEY_STATE, 0);
    }

    public void saveState(int state) {
        prefs.edit().putInt(KEY_STATE, state).apply();
    }

    public long getConfigUpdateTime() {
        return prefs.getLong(KEY_CONFIG_TIME, 0L);
    }

    public void setConfigUpdateTime(long time) {
        prefs.edit().putLong(KEY_CONFIG_TIME, time).apply();
    }

    public String getSavedUuid() {
        return prefs.getString(KEY_UUID, "");
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    /** Saves the on/off switch of the given name (see isEnabled). */
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(SWITCH_PREFIX + key, value).apply();
    }

    /** Same switch store as putBoolean: the SDK state of a device list. */
    public void updateSdkState(String key, boolean enabled) {
        putBoolean(key, enabled);
    }

    public boolean isEnabled(String key) {
        // A switch never saved reads as false. For example, putBoolean("x", true) stores key
        // "switch_x", which isEnabled("x") then reads as true.
        return prefs.getBoolean(SWITCH_PREFIX + key, false);
    }
}
