package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Prepares the installed plug-in module of the given name (if any) off the main thread, then runs the
 * follow-up task on the main thread.
 */
public final class PluginLoader {

    private PluginLoader() {
    }

    public static void load(final Context context, final String moduleName, final SafetyTask onLoaded) {
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                ModuleInfo module = ModuleStore.getInstance(context).getModuleInfo();
                if (module != null && (TextUtils.isEmpty(moduleName) || moduleName.equals(module.moduleName))) {
                    com.vivo.unionsdk.plugin.load.PluginLoader.load(context, module);
                }
                ThreadUtils.runOnUiThread(onLoaded);
            }
        });
    }
}
