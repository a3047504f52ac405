/*
 * Loads an ISdkClient, either from a downloaded plugin module or from the built-in
 * ClientPolicyImpl, and hands it to a callback together with a status code. load stores the
 * callback, schedules a 5-second timeout on the UI thread and runs loadClient on a worker thread.
 * Whichever path runs first delivers a client and clears the callback, so the other path skips
 * delivery. Both the plugin and the default path also set degradeClient from their policy's
 * createDegradeClient, which getDegradeClient exposes.
 */
package com.vivo.unionsdk.init;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.plugin.load.PluginLoader;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.module.update.ModuleChecker;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoader {
    /**
     * Overwritten by every createDefaultClient or loadPluginClient run, so it holds the degrade
     * client of whichever policy ran last, including a worker that finishes after the timeout has
     * fired.
     */
    private ISdkClient degradeClient;

    public interface ClientLoaderCallback {
        /**
         * code=0 正常加载
         * code=1 降级加载
         * code=2 loadPlugin失败
         * code=3 超时加载
         */
        void onLoaded(ISdkClient client, int code);
    }

    /**
     * Non-null only until the first delivery; both the timeout task and loadClient check it, call
     * it and then set it to null.
     */
    private ClientLoaderCallback callback;

    public void load(final Context context,
                     ClientLoaderCallback callback, final int clientType) {
        this.callback = callback;
        // 设置5秒超时
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                if (ClientLoader.this.callback != null) {
                    ClientLoader.this.callback.onLoaded(createDefaultClient(context, clientType), 3);
                    ClientLoader.this.callback = null;
                }
            }
        };
        // If the worker has not delivered within 5000 ms, the timeout task delivers a default
        // client with code 3.
        ThreadUtils.runOnUiThread(5000L, timeoutTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, clientType);
                // Runs after loadClient returns, so a load that finishes within 5 s cancels the
                // timeout; if the timeout already fired, loadClient found the callback null and
                // delivered nothing.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    /**
     * 加载Client，并分发回调
     */
    private void loadClient(Context context, int clientType) {
        ISdkClient client = null;
        // Starts as 1 (degrade) and changes only when a plugin module exists, so a default client
        // built without a module is reported with code 1.
        int code = 1;
        // 判断是否支持插件化机制
        boolean isSupportPluginMechanism = TextUtils.equals(ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{-33}, 238)), StringDecoder.decode(new byte[]{}, 15));
        // Minimum SDK level for the plugin path, read from config, with Build.VERSION_CODES.M (23)
        // passed both as the config default and as the parse fallback.
        int degradeVersionCode = Helpers.stringToInt(ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 211), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        // All three checks must pass; for example, a device on API 22 with the default threshold
        // of 23 goes straight to the default client.
        if (Helpers.isThirdApp() && isSupportPluginMechanism && Build.VERSION.SDK_INT >= degradeVersionCode) {
            if (!Helpers.isVivoMobile()) {//非vivo手机时才执行
                ModuleChecker.startCheck(context);
            }
            ModuleStore moduleStore = ModuleStore.getInstance(context);
            final ModuleInfo module = moduleStore.getModuleInfo();
            if (module != null) {
                LOG.d(StringDecryptor.decodeString(new byte[]{}, 106), StringDecryptor.decodeString(new byte[]{}, 13) + module.packageName);
                client = loadClientSafely(context, module, clientType);
                // Code 2 only comes from a null result, which happens when PluginLoader.load
                // fails; an exception yields a non-null default client and therefore code 0.
                code = client == null ? 2 : 0;
                // 上报插件加载的状态
                StabilityReporter.report(context, code, module.packageName, 1);
            }
        }
        // Covers a missing module, a failed plugin load and a skipped plugin path.
        if (client == null) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 88));
            client = createDefaultClient(context, clientType);
        }
        // Skipped when the timeout task has already delivered a client.
        if (callback != null) {
            callback.onLoaded(client, code);
            callback = null;
        }
    }

    /**
     * Catches any Throwable from plugin loading, including class and cast errors, reports it to
     * CrashReporter and substitutes the built-in client.
     */
    private ISdkClient loadClientSafely(Context context, ModuleInfo module, int clientType) {
        try {
            return loadPluginClient(context, module, clientType);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false);
            return createDefaultClient(context, clientType);
        }
    }

    /**
     * 使用插件进行初始化
     */
    private ISdkClient loadPluginClient(Context context, ModuleInfo module, int clientType) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A null return tells loadClient to report code 2 and fall back to the default client.
        if (!PluginLoader.load(context, module)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.createClassLoader(context, module);
        // The class is looked up in the plugin's class loader without running its static
        // initializers, then built with its no-arg constructor; a class that is not an
        // IClientPolicy fails the cast and ends in loadClientSafely's catch.
        Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 252), false, classLoader);
        IClientPolicy clientPolicy = (IClientPolicy) clazz.newInstance();
        degradeClient = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityArray = SdkManager.getInstance().collectActivities(context);
        return clientPolicy.createClient(context, StringDecoder.decode(new byte[]{}, 131), activityArray, clientType);
    }

    /**
     * 使用默认的内置Client
     */
    private ISdkClient createDefaultClient(Context context, int clientType) {
        // Same sequence as the plugin path, but with the built-in policy.
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        degradeClient = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityArray = SdkManager.getInstance().collectActivities(context);
        return clientPolicy.createClient(context, StringDecryptor.decodeString(new byte[]{}, 106), activityArray, clientType);
    }
}
