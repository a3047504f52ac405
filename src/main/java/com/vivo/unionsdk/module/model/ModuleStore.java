package com.vivo.unionsdk.module.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The installed SDK plugin module (kept as JSON in preferences) and the module names the user skipped. */
public final class ModuleStore {

    private static final String PREFS = "union_modules";
    private static final String KEY_MODULE = "module";
    private static final String SKIP_PREFIX = "skip_";

    private static volatile ModuleStore instance;

    private final SharedPreferences prefs;

    private ModuleStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ModuleStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ModuleStore.class) {
                if (instance == null) {
                    instance = new ModuleStore(context);
                }
            }
        }
        return instance;
    }

    public void update(ModuleInfo moduleInfo) {
        if (moduleInfo != null) {
            prefs.edit().putString(KEY_MODULE, ModuleInfo.toJson(moduleInfo)).apply();
        }
    }

    /** The module to load, null when none is installed. */
    public ModuleInfo getModuleInfo() {
        String json = prefs.getString(KEY_MODULE, null);
        return TextUtils.isEmpty(json) ? null : ModuleInfo.fromJson(json);
    }

    /** The installed module, as sent with update requests. */
    public ModuleInfo getInstalledInfo() {
        return getModuleInfo();
    }

    public boolean isSkipped(String moduleName) {
        return !TextUtils.isEmpty(moduleName) && prefs.getBoolean(SKIP_PREFIX + moduleName, false);
    }
}
