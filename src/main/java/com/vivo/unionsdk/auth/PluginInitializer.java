/*
 * Singleton that runs the SDK's startup steps and holds three mutable fields: enabled,
 * targetVersion and channel. reportStartup marks the SDK enabled, asks PluginLauncher whether the
 * plugin is usable for the current channel, and sends one of two reports through ReportHelper. It
 * then calls UnionController.reconnect when a second plugin check fails, and ends by calling init.
 * init starts an asynchronous configuration refresh whose callback stores an SDK state in
 * ChannelStore, and reads configuration values to decide whether ModuleChecker runs.
 */
package com.vivo.unionsdk.auth;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.module.update.ModuleChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * SDK entry point handler for plugin lifecycle.
 */
public class PluginInitializer {
    private boolean enabled = true;
    private int targetVersion = 1;
    /**
     * Passed to PluginLauncher.checkPlugin and used as the report tag when the plugin check fails.
     */
    private int channel = 1;

    public static PluginInitializer getInstance() {
        return PluginInitializer.InstanceHolder.INSTANCE;
    }

    /**
     * Refreshes the SDK state from the configuration.
     */
    private void refreshSdkStatus(final Context context) {
        // The configuration key read after the refresh depends on Helpers.isVivoMobile(), and the
        // same key is handed to ChannelStore with the result.
        final String productName = Helpers.isVivoMobile() ?
                StringDecryptor.decodeString(new byte[]{}, 233) :
                StringDecoder.decode(new byte[]{}, 151);
        ConfigManager.getInstance().requestRefresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onRefreshed() {
                String productNames = ConfigManager.getInstance().getString(productName, "");
                // The state is true only when the configured value is non-empty and contains
                // either a decoded token or the device's product name. For example, a value that
                // includes Device.getProductName() gives true, while an empty value gives false.
                boolean newState = !TextUtils.isEmpty(productNames) &&
                        (productNames.contains(StringDecoder.decode(new byte[]{}, 76)) ||
                                productNames.contains(Device.getProductName()));
                ChannelStore.getInstance(context).updateSdkState(productName, newState);
            }
        });
    }

    /**
     * @return Whether the SDK is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabledWithChannel(boolean enabled, int channel) {
        this.enabled = enabled;
        // Once the channel holds -1, it stays there: setEnabledWithChannel(true, -1) followed by
        // setEnabledWithChannel(true, 5) leaves -1, although enabled still changes each time.
        if (this.channel != -1) {
            this.channel = channel;
        }
    }

    /**
     * Initialize on application startup.
     *
     * @param context The application context.
     */
    public void init(Context context) {
        // A null context is logged and returns before the refresh starts.
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 246));
            return;
        }
        refreshSdkStatus(context);
        String apkSupportOtherAppInstall = ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 61),
                StringDecoder.decode(new byte[]{}, 93));
        // The check only passes when the configured value equals a decoded constant; a decoded
        // default is used when the key is missing.
        boolean apkSupportOtherPhone = TextUtils.equals(apkSupportOtherAppInstall, StringDecoder.decode(new byte[]{}, 128));
        // Minimum API level defaults to 23
        String installPluginApiLevelStr = String.valueOf(23);
        String installPluginApiLevel = ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 114),
                installPluginApiLevelStr);
        // 23 is passed as the fallback both as the string default and to stringToInt.
        int androidVersionFlag = Helpers.stringToInt(installPluginApiLevel, 23);
        // All four conditions must hold. For example, on API 26 with the level left at 23, a
        // third-party app whose value passes the check above starts ModuleChecker, unless
        // Helpers.isVivoMobile() is true.
        if (Helpers.isThirdApp() && apkSupportOtherPhone &&
                Build.VERSION.SDK_INT >= androidVersionFlag && !Helpers.isVivoMobile()) {
            ModuleChecker.startCheck(context);
        }
        String logMessage3 = StringDecryptor.decodeString(new byte[]{}, 203) + Helpers.isVivoMobile();
        LOG.d(StringDecoder.decode(new byte[]{}, 80), logMessage3);
    }

    /**
     * Called when SDK lifecycle callback.
     *
     * @param context The application context.
     */
    public void reportStartup(Context context) {
        // Because this sets enabled, later setTargetVersion calls are ignored until
        // setEnabledWithChannel turns it off.
        enabled = true;
        // The context must be non-null, since it is dereferenced here before init's own null check
        // is reached.
        final Context finalContext = context.getApplicationContext();
        boolean isPluginAnable = PluginLauncher.getInstance().checkPlugin(context, channel);
        if (isPluginAnable) {
            HashMap<String, String> reportParams = new HashMap<>();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            reportParams.put(StringDecryptor.decodeString(new byte[]{}, 231), timeStamp);
            reportParams.put(StringDecoder.decode(new byte[]{}, 96), StringDecryptor.decodeString(new byte[]{}, 169));
            reportParams.put(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 216));
            // The success report is always tagged with 1 and uses the application context, while
            // the failure report below uses the channel field and the raw context.
            ReportHelper.reportWithTag(reportParams, finalContext, 1,
                    finalContext.getPackageName(), null);
        } else {
            HashMap<String, String> reportParams = new HashMap<>();
            reportParams.put(StringDecoder.decode(new byte[]{}, 22), StringDecryptor.decodeString(new byte[]{}, 154));
            // Reports the stored targetVersion, which is 1 unless setTargetVersion ran while the
            // SDK was disabled.
            String localVersion = String.valueOf(targetVersion);
            reportParams.put(StringDecryptor.decodeString(new byte[]{}, 158), localVersion);
            ReportHelper.reportWithTag(reportParams, context, channel, context.getPackageName(), null);
        }
        // checkPlugin is called a second time, and reconnect only happens when this call returns
        // false.
        if (!PluginLauncher.getInstance().checkPlugin(context, channel)) {
            UnionController.getInstance().reconnect();
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 209), StringDecryptor.decodeString(new byte[]{}, 155));
        // init runs after the reports on every startup call, so its configuration refresh is
        // requested again each time.
        init(context);
    }

    public void setTargetVersion(int targetVersion) {
        // The new version is only stored while the SDK is disabled.
        if (enabled) {
            return;
        }
        this.targetVersion = targetVersion;
    }

    /**
     * Holds the singleton instance.
     */
    public static class InstanceHolder {
        /**
         * Created when the holder class is first initialized, that is, on the first getInstance
         * call.
         */
        public static final PluginInitializer INSTANCE = new PluginInitializer();
    }
}
