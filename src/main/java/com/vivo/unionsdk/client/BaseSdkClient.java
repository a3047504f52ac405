/*
 * Base client that carries out the startup sequence and answers the SDK calls which need no
 * controller behind them. initSdk reads the params into configInfo, checks the thread, client key
 * and process, and then brings up config, channel info, a device flag and plugin loading. It
 * finishes through a SafetyTask that registers modules, moves StateManager from state 1 to 2 and
 * calls onInitFinished. The processMismatch flag set during that check is shared with subclasses,
 * which use it to skip their own setup. Most pay, vibrate and report methods do nothing here and
 * are meant to be overridden.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.manifest.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.auth.PluginInitializer;
import com.vivo.unionsdk.login.state.StateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.hook.PluginLoader;
import com.vivo.unionsdk.dynamic.client.internal.HostContextHolder;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.plugin.client.call.CallDispatcher;
import com.vivo.unionsdk.module.registry.ModuleLoader;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Filled from the init params on each initSdk call, and later handed on by the subclass to its
     * controller.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();
    // Set when initSdk runs in a process other than the configured one
    public boolean processMismatch;

    @Override
    public void onPrivacyAgreed(Context context) {
        PluginInitializer.getInstance().reportStartup(context);
    }

    /**
     * Throws for a call off the main thread or an empty client key, before any process comparison.
     * It fills defaults into configInfo and flags a mismatch when the current process name differs
     * from the configured one.
     */
    private boolean checkMainProcess(Context context, String clientKey, VivoConfigInfo configInfo) {
        // The looper check makes initSdk a main-thread-only call, and the exception reaches the
        // caller of initSdk.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 117));
        }
        if (TextUtils.isEmpty(clientKey)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 252));
        }

        String processName = configInfo.getProcessName();
        // With no process name configured, the package name stands in, so only the default main
        // process passes.
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // An app type of -1 is treated as unset and replaced with 1.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        String currentProcessNameNew = Helpers.getCurrentProcessNameNew(context);
        String str = StringDecryptor.decodeString(new byte[]{}, 70) + processName + StringDecoder.decode(new byte[]{}, 13) + currentProcessNameNew;
        LOG.d(StringDecoder.decode(new byte[]{}, 171), str);
        // With processName "com.example.game" and current process "com.example.game:remote", the
        // names differ, so the flag is set and initSdk returns early.
        if (!processName.equals(currentProcessNameNew)) {
            this.processMismatch = true;
            // The return value goes unused by initSdk, which reads processMismatch instead.
            return false;
        }

        return true;
    }

    @Override
    public void initSdk(Context context, String clientKey, Map<String, String> params, SdkInitCallback callback, InitCallback initCallback) {
        // configInfo must be filled first, because the privacy and app-type values read on the
        // line after come from these params.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);
        // This runs before the process check, so even a mismatched process records the privacy and
        // channel setting.
        PluginInitializer.getInstance().setEnabledWithChannel(configInfo.isPassPrivacy(), configInfo.getAppType());
        checkMainProcess(context, clientKey, configInfo);
        if (processMismatch) {
            return;
        }

        // Each step below runs only in the matching process.
        Wave.init();
        SdkBootstrap.startWorkerIfEnabled(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        registerDeviceCheck(context);

        AuthManager.getInstance().setClientKey(clientKey);
        // State 1 marks init as started. It becomes 2 only inside the load task, and
        // registerLoginInfo acts only while the state is at most 2.
        StateManager.getInstance().setState(1);
        // The plugin location is taken from params under a fixed key. The task below runs once
        // loading completes, and init is not reported finished before then.
        PluginLoader.load(context, params.get(StringDecoder.decode(new byte[]{}, 167)), new SafetyTask() {
            @Override // com.vivo.unionsdk.utils.SafetyTask
            public void doTask() {
                LOG.d(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 178));
                // Modules are registered against the host context that the plugin loader keeps,
                // and only then is the state moved and the caller told.
                ModuleLoader.registerModules(HostContextHolder.getContext(), params);
                StateManager.getInstance().setState(2);
                callback.onInitFinished();
            }
        });
    }

    /**
     * Asks ConfigManager to refresh for this package and, once it does, stores a boolean in
     * ChannelStore under the same key it read.
     */
    private void registerDeviceCheck(final Context context) {
        // The key depends on Helpers.isVivoMobile.
        final String key = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 4) : StringDecryptor.decodeString(new byte[]{}, 136);

        ConfigManager.getInstance().requestRefresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override // com.vivo.unionsdk.config.ConfigManager.RefreshListener
            public void onRefreshed() {
                String string = ConfigManager.getInstance().getString(key, "");
                // The flag is true only for a non-empty value holding the fixed marker or this
                // device's product name. A missing value yields "" and so false.
                boolean z = !TextUtils.isEmpty(string) && (string.contains(StringDecoder.decode(new byte[]{}, 24)) || string.contains(Device.getProductName()));
                ChannelStore.getInstance(context).putBoolean(key, z);
            }
        });
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void registerLoginInfo(Activity activity, String uuid, String nickName, String iconurl, String token) {
        // States 0 to 2 move through 3 to 4, and a call made after that changes nothing.
        if (StateManager.getInstance().getState() <= 2) {
            StateManager.getInstance().setState(3);
            StateManager.getInstance().setState(4);
        }
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void doAuthentication(AuthenticCallback listener, Activity activity, String uuid) {
        AuthManager.getInstance().authenticate(listener, activity, uuid);
    }

    // 发起游戏出招动作
    @Override
    public void gameVibrate(int vibrateType) {

    }

    // 取消游戏震动
    @Override
    public void cancelVibrate() {

    }

    /**
     * Does nothing here; the subclass overrides it, as it does for reportRoleInfo, paySign,
     * payForGame, sendCommand, reset and showCoolLight.
     */
    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {

    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void getChannelInfo(ChannelInfoCallback callback) {
        // The callback is queued on ChannelInfoManager and not answered directly.
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // The package name is put under two different keys, next to three fixed key/value pairs,
        // and is passed again as its own argument.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 196));
        String packageName = activity.getPackageName();
        map.put(StringDecoder.decode(new byte[]{}, 98), packageName);
        String packageName2 = activity.getPackageName();
        map.put(StringDecoder.decode(new byte[]{}, 233), packageName2);
        map.put(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 127));
        map.put(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 221));
        JumpUtils.jumpToGameCenter(activity, StringDecryptor.decodeString(new byte[]{}, 217), activity.getPackageName(), map);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void onCrash(Throwable e) {
        // The second argument is always true from this path.
        CrashReporter.getInstance().report(e, true);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void sendCommand(Context context, String cmd, String params, VivoCallback vivoCallback) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public String getVersion() {
        // Returns a fixed decoded string.
        return StringDecryptor.decodeString(new byte[]{}, 189);
    }

    @Override
    public void reset() {

    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void doCall(SdkCall request) {
        // The handler is chosen from the request and is given this client as the target to act on.
        CallDispatcher.getHandler(request).handle(this, request);
    }

    @Override
    public void showCoolLight(int type) {
    }
}
