package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Saved settings of the union controller: the assistant's position and the uid of the last login. */
public final class UnionSettings {
    private static volatile UnionSettings instance;
    private final Context context;
    private final SharedPreferences prefs;

    private UnionSettings(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("union_settings", Context.MODE_PRIVATE);
    }

    public static UnionSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (UnionSettings.class) {
                if (instance == null) {
                    instance = new UnionSettings(context);
                }
            }
        }
        return instance;
    }

    /** Parameter given to the service's login page: the game's channel. */
    public String getJumpParam() {
        return ChannelStore.getInstance(context).getChannel();
    }

    /** Saved assistant position {x, y}; {0, 0} until one is saved. */
    public int[] getAssistPosition() {
        return new int[]{prefs.getInt("assist_x", 0), prefs.getInt("assist_y", 0)};
    }

    public void saveAssistPosition(int x, int y) {
        prefs.edit().putInt("assist_x", x).putInt("assist_y", y).apply();
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    /** Login info given to the service: the uid of the last login ("" before the first). */
    public String getLoginInfo() {
        return prefs.getString("uid", "");
    }
}
