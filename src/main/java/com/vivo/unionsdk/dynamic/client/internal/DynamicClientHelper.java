package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.utils.Helpers;

/** Facts about the dynamically loaded SDK client (the plug-in module), when the SDK runs from one. */
public final class DynamicClientHelper {
    private static final DynamicClientHelper INSTANCE = new DynamicClientHelper();

    private DynamicClientHelper() {
    }

    public static DynamicClientHelper getInstance() {
        return INSTANCE;
    }

    /** True when the SDK runs from the plug-in module (which has its own service connection). */
    public boolean isEnabled() {
        return Helpers.isDynamicEnv();
    }

    public boolean isAvailable() {
        return isEnabled();
    }

    /** Version of the installed plug-in module; "" when none is installed. */
    public String getVersionName() {
        Context context = HostContextHolder.getContext();
        if (context == null) {
            return "";
        }
        ModuleInfo info = ModuleStore.getInstance(context).getInstalledInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }
}
