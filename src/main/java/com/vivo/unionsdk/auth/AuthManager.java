/*
 * Singleton that runs one authentication at a time and routes service commands. authenticate
 * stores the callback, activity and client id, loads plugin info for the caller's package, fills
 * the report parameters and tries to bind a remote service session. The PluginRequest is sent at
 * once when no session was made, or later from onResult once the session reports back.
 * onVerifySuccess and onVerifyFailed deliver the outcome to the stored callback, report it and
 * then clear the per-request state. dispatchCommand and checkApkAbility2 use the bound service
 * when DynamicClientHelper reports it available, and CommandClient otherwise.
 */
package com.vivo.unionsdk.auth;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.BaseSession;
import com.vivo.unionsdk.connect.RemoteServiceConnector;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthManager implements BaseSession.ConnectListener {

	private Activity activity;
	/**
	 * Null when the service is unavailable or the connection reported failure, so getService then
	 * returns null.
	 */
	private RemoteServiceConnector session;
	/** 是否正在认证中 */
	private boolean authenticating = false;
	/** 认证回调 */
	private AuthenticCallback callback;
	private String clientId;
	private String clientKey;
	// 认证启动插件的基础信息

	private String pluginVersion;
	private String pluginPackage;
	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads AuthHolder, so
	 * that thread must have a Looper.
	 */
	private Handler handler = new Handler();
	/** 上报参数 */
	private HashMap<String, String> params = new HashMap<String, String>();

	public boolean isServiceAvailable() {
		return DynamicClientHelper.getInstance().isAvailable();
	}

	public static class AuthHolder {
		/**
		 * The holder class builds the instance on first getInstance call.
		 */
		public static AuthManager instance = new AuthManager();
	}

	private AuthManager() {

	}

	public static AuthManager getInstance() {
		return AuthHolder.instance;
	}

	private ExecuteServiceAIDL getService() {
		if (session != null && session.getExecuteService() != null) {
			return session.getExecuteService();
		}
		return null;
	}

	private void fillParams() {
		// Values can be null if setClientKey was never called or no plugin registration was found;
		// HashMap stores null values without error.
		params.put(StringDecoder.decode(new byte[]{}, 107), clientKey);
		params.put(StringDecoder.decode(new byte[]{}, 177), pluginVersion);
		params.put(StringDecryptor.decrypt(new byte[]{}, 176), pluginPackage);
	}

	/**
	 * Only per-request fields are cleared; clientId, clientKey, plugin info and the authenticating
	 * flag keep their values.
	 */
	private void reset() {
		activity = null;
		session = null;
		callback = null;
		UnionController.getInstance().clearVerifyCallback();
		UnionController.getInstance().clearPayResultListener();
	}

	/**
	 * 校验成功
	 */
	public void onVerifySuccess() {
		LOG.d(StringDecryptor.decrypt(new byte[]{}, 85), StringDecryptor.decrypt(new byte[]{}, 202));
		// The callback fires before the report, and reset runs last so the report still receives
		// the activity.
		if (callback != null) {
			callback.verifyOk();
		}
		ReportHelper.reportEvent(activity, StringDecryptor.decrypt(new byte[]{}, 124),
				StringDecoder.decode(new byte[]{}, 30));
		reset();

	}

	/**
	 * 校验失败
	 */
	public void onVerifyFailed(int errorCode) {
		final String error = StringDecryptor.decrypt(new byte[]{}, 81) + errorCode;
		LOG.d(StringDecryptor.decrypt(new byte[]{}, 5), error);
		if (callback != null) {
			callback.verifyFailed(errorCode);
		}
		ReportHelper.reportEvent(activity, StringDecoder.decode(new byte[]{}, 50), String.valueOf(errorCode));
		reset();
	}

	/**
	 * 设置client_key
	 */
	public void setClientKey(String clientKey) {
		// Must be called before authenticate, because fillParams and PluginRequest.create read
		// this field.
		this.clientKey = clientKey;
	}

	@Override
	public void onResult(int result) {
		// A nonzero result drops the session, but the plugin request is sent whatever the result.
		if (result != 0) {
			session = null;
		}
		PluginRequest request = PluginRequest.create(callback, activity, clientId, clientKey, pluginVersion,
				pluginPackage);
		request.send();
	}

	private void initSession(Context context) {
		if (isServiceAvailable()) {
			int appVersion = Helpers.getAppVersionCode(context, StringDecryptor.decrypt(new byte[]{}, 120));
			// Mode 1 and the installed app's version code are passed, and this instance receives
			// the connect result through onResult.
			session = new RemoteServiceConnector(context, StringDecryptor.decrypt(new byte[]{}, 235), 1, appVersion,
					this);
			session.start();

			CommandClient.getInstance().init(context);
		} else {
			session = null;
		}

	}

	private void loadPluginInfo(String packageName) {
		// When no registration exists, pluginVersion and pluginPackage keep their values from any
		// earlier call.
		RequestParams params = PluginRegistry.getInstance().findRegistration(packageName);
		if (params != null) {
			pluginVersion = params.getIdentifier();
			pluginPackage = params.getPackageName();
		}
	}

	public void authenticate(AuthenticCallback cb, Activity activity, String clientId) {
		// Calls within one second of an accepted call are dropped: accepted at 0 s, ignored at 0.5
		// s, accepted again at 1.2 s. The flag is cleared only by this timer, not by the verify
		// result.
		if (authenticating) {
			return;
		}
		final String s = StringDecoder.decode(new byte[]{}, 253) + activity.getPackageName();
		LOG.d(StringDecryptor.decrypt(new byte[]{}, 69), s);
		// 1 秒后允许再次发起认证
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				authenticating = false;
			}
		}, 1000L);
		authenticating = true;
		this.callback = cb;
		this.activity = activity;
		this.clientId = clientId;

		// Plugin info must load before fillParams, which reads pluginVersion and pluginPackage.
		loadPluginInfo(activity.getPackageName());
		fillParams();
		ReportHelper.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 174));
		initSession(activity);

		// A non-null session means the request will be sent from onResult instead.
		if (session == null) {
			PluginRequest request = PluginRequest.create(cb, activity, clientId, clientKey, pluginVersion,
					pluginPackage);
			request.send();
		}
	}

	public void dispatchCommand(String packageName, BaseCommand command) {
		// If the service is available but no session is bound yet, getService is null and the
		// command is not sent.
		if (isServiceAvailable()) {
			sendCommandToService(packageName, command);
		} else {
			CommandClient.getInstance().sendCommandToServer(packageName, command);
		}
	}

	private void sendCommandToService(String packageName, BaseCommand command) {
		try {
			if (getService() != null) {
				ExecuteServiceAIDL mISdkService = getService();
				mISdkService.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
			}
		} catch (RemoteException e) {
			// Remote failures are logged and swallowed, so the caller gets no signal.
			LOG.i(StringDecryptor.decrypt(new byte[]{}, 18), StringDecryptor.decrypt(new byte[]{}, 121), e);
		}
	}

	/**
	 * Returns false when no service is bound or the remote call throws.
	 */
	private boolean checkAbilityInService(String packageName) {
		boolean result = false;
		if (getService() != null) {
			try {
				result = getService().checkApkAbility(packageName, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public boolean checkApkAbility2(String apkPkgOrCmd) {
		// Uses the same routing as dispatchCommand: the service when available, the CommandClient
		// otherwise.
		if (isServiceAvailable()) {
			return checkAbilityInService(apkPkgOrCmd);
		}
		return CommandClient.getInstance().checkApkAbility(apkPkgOrCmd);
	}

	public Map<String, String> getParams() {
		return params;
	}

}
