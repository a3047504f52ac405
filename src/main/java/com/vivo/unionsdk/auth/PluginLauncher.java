/*
 * Singleton that starts the SDK in plugin mode and decides whether a plugin connection should be
 * used. init must run first, because launch reads the stored application context, app key and
 * config. launch initializes SdkManager, sends a report and sets the launched flag. checkPlugin
 * reads a channel flag from ChannelStore, forces it false for mode 2 and passes it through
 * resolveFlag. On non-vivo devices a false flag is replaced by whether launch has run.
 */
package com.vivo.unionsdk.auth;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.init.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * 插件启动类
 */
public class PluginLauncher {
	/**
	 * Set only by launch and never reset.
	 */
	private boolean launched = false;

	private VivoConfigInfo configInfo;

	private String appKey;

	private Context context;

	public static class LauncherHolder {
		public static PluginLauncher instance = new PluginLauncher();
	}

	private PluginLauncher() {

	}

	public static PluginLauncher getInstance() {
		return LauncherHolder.instance;
	}

	public void init(Context context, String appKey, VivoConfigInfo configInfo) {
		// The application context is stored, so the singleton does not keep the caller's activity.
		this.context = context.getApplicationContext();
		this.appKey = appKey;
		this.configInfo = configInfo;
	}

	public void launch() {
		// If init was not called, context is null and context.getPackageName throws.
		launched = true;
		LOG.d(StringDecryptor.decrypt(new byte[]{}, 74), StringDecryptor.decrypt(new byte[]{}, 152));
		SdkManager.getInstance().initWithConfig(context, appKey, configInfo);
		HashMap<String, String> params = new HashMap<>();
		params.put(StringDecoder.decode(new byte[]{}, 83),
				StringDecoder.decode(new byte[]{}, 179));
		ReportHelper.reportWithTag(params, context, 1, context.getPackageName(), null);
	}

	public boolean resolveFlag(boolean flag) {
		// Vivo device gives flag; non-vivo with flag true gives true; non-vivo with flag false
		// gives launched.
		if (!Helpers.isVivoMobile() && !flag) {
			return launched;
		}
		return flag;
	}

	public boolean checkPlugin(Context context, int mode) {
		boolean connectFlag;
		// On vivo devices the result is one channel's enabled state; elsewhere it is the negation
		// of another channel's state.
		if (Helpers.isVivoMobile()) {
			connectFlag = ChannelStore.getInstance(context)
					.isEnabled(StringDecoder.decode(new byte[]{}, 65));
		} else {
			connectFlag = !ChannelStore.getInstance(context)
					.isEnabled(StringDecryptor.decrypt(new byte[]{}, 27));
		}
		final String s = StringDecoder.decode(new byte[]{}, 52) + Helpers.isVivoMobile()
				+ StringDecryptor.decrypt(new byte[]{}, 95) + connectFlag;
		LOG.d(StringDecryptor.decrypt(new byte[]{}, 167), s);
		// The override comes after the log line, so the log shows the value from before mode 2
		// forced it false.
		if (mode == 2) {
			connectFlag = false;
		}
		return getInstance().resolveFlag(connectFlag);
	}
}
