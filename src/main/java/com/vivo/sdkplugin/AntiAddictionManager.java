package com.vivo.sdkplugin;

import android.content.Context;

/** Keeps the latest anti-addiction state the account page sent: its data and whether play is restricted. */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void handle(Context context, String data, boolean restricted) {
        context.getSharedPreferences("union_anti_addiction", Context.MODE_PRIVATE).edit()
                .putString("data", data)
                .putBoolean("restricted", restricted)
                .apply();
    }
}
