package app.sdk.core.main.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.bridge.stats.SdkCore;

/** Configuration facts of the running app that the pay channels check. */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /** Class name of the activity the app starts with (its launcher activity); "" when unknown. */
    public String getStartActivity() {
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            return "";
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? "" : component.getClassName();
    }
}
