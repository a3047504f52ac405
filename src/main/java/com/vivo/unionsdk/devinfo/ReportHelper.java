/*
 * Sends event and payment reports to a server. Event reports are built as key/value maps and
 * filled with the calling package's registered identifier and extra info when PluginRegistry has
 * an entry. Every reportWith* overload then hands the map to DeviceInfoReporter.reportDeviceInfo.
 * reportPayment builds its own map of device identifiers, order numbers and the channel id and
 * posts it to the payment report URL. Its listener turns the parsed response into a second,
 * event-style report through reportStatus, so each payment report is followed by a report of its
 * outcome.
 */
package com.vivo.unionsdk.devinfo;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

	/**
	 * Public entry point that passes its arguments unchanged to sendStatus.
	 */
	public static void reportStatus(Context context, boolean success, String message) {
		sendStatus(context, success, message);
	}
	
	private static void sendStatus(Context context, boolean success, String message) {
		// The event id is fixed; only the outcome label, message and connection type change from
		// call to call.
		String eventId = StringDecoder.decode(new byte[]{}, 215);
		
		// Any exception while reading the version or sending is swallowed, so a status report
		// never throws back into the payment callbacks that call it.
		try {
		    String version = Helpers.getAppVersionName(context, context.getPackageName());
		    // The outcome label is one of two fixed decoded strings, chosen by success.
		    String event = success ? StringDecryptor.decodeString(new byte[]{}, 117) : StringDecoder.decode(new byte[]{}, 251);
		    // The varargs become indexed fields: version at index 1, outcome at 2, message at 3
		    // and connection type at 4.
		    reportEvent(context, eventId, version, event, message, NetworkUnit.getConnectionType(context));
		} catch (Exception e) {
		}
	}
		
	public static void initDeviceInfoReporter(Context context) {
	    DeviceInfoReporter.getInstance(context);
	}

	/**
	 * A null or empty event id, or a null context, drops the report silently; otherwise the map is
	 * built and sent with the package's registered defaults.
	 */
	public static void reportEvent(Context context, String eventId, String...args) {
		if (TextUtils.isEmpty(eventId) || context == null) {
			return;
		}
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(StringDecoder.decode(new byte[]{}, 115), eventId);
		int length = args.length;
		// Arguments are stored under a common key prefix with a 1-based index.
		for (int i = 1; i <= length; i++) {
			// Example: args ("a", "b") produce prefix+"1" mapped to "a" and prefix+"2" mapped to
			// "b"; empty args leave only the event id entry.
			paramsMap.put(StringDecoder.decode(new byte[]{}, 57) + i, args[i - 1]);
		}
		reportWithDefaults(paramsMap, context);
	}
	
	/**
	 * Does nothing; both arguments are ignored.
	 */
	public static void reportNoop(Context context, String tag) {
	}
	
	/**
	 * When the package has no registration, identifier and extInfo stay null and are passed on as
	 * null; device info is always requested here.
	 */
	public static void reportWithDefaults(HashMap<String, String> paramsMap, Context context) {
		String packageName = context.getPackageName();
		RequestParams requestParams = PluginRegistry.getInstance().findRegistration(packageName);
		String identifier = null;
		String extInfo = null;
		if (requestParams != null) {
			identifier = requestParams.getIdentifier();
			extInfo = requestParams.getExtInfo();
		}
		reportWithExtraFlag(paramsMap, context, UnionController.getAppType(context, packageName), packageName, identifier, extInfo, true);
	}
	
	/**
	 * Same as reportWithExtra but with a null extInfo, through reportWithFlag.
	 */
	public static void reportWithTag(HashMap<String, String> paramsMap, Context context, int appType, String packageName, String identifier) {
		reportWithFlag(paramsMap, context, appType, packageName, identifier, true);
	}
	
	public static void reportWithExtra(HashMap<String, String> paramsMap, Context context, int appType, String packageName, String identifier, String extInfo) {
		reportWithExtraFlag(paramsMap, context, appType, packageName, identifier, extInfo, true);
	}
	
	/**
	 * Every report overload ends here, with reqDevice passed through unchanged.
	 */
	public static void reportWithExtraFlag(HashMap<String, String> paramsMap, Context context, int appType, String packageName, String identifier, String extInfo, boolean reqDevice) {
		DeviceInfoReporter.reportDeviceInfo(paramsMap, context, appType, packageName, identifier, extInfo, reqDevice);
	}
	
	public static void reportWithFlag(HashMap<String, String> paramsMap, Context context, int appType, String packageName, String identifier, boolean reqDevice) {
		DeviceInfoReporter.reportDeviceInfo(paramsMap, context, appType, packageName, identifier, null, reqDevice);
	}
	
	public static void reportPayment(final Context context, VivoPayInfo payInfo) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Identifiers are filled first, so a later put with the same key would overwrite them.
		DeviceInfoReporter.fillIdentifiers(paramsMap, context);
		String product = Device.getProductName();
		paramsMap.put(StringDecoder.decode(new byte[]{}, 77), product);
		paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 255), StringDecryptor.decodeString(new byte[]{}, 57));
		String vivoAppId = payInfo.getAppId();
		paramsMap.put(StringDecoder.decode(new byte[]{}, 224), vivoAppId);
		// The transaction and CP order numbers are added only when non-empty, so the request
		// leaves those keys out instead of sending empty values.
		if (!TextUtils.isEmpty(payInfo.getTransNo())) {
			String order = payInfo.getTransNo();
			paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 254), order);
		}
		if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
			String cpOrder = payInfo.getCpOrderNo();
			paramsMap.put(StringDecoder.decode(new byte[]{}, 169), cpOrder);
		}
		// Despite the variable name, the stored value is the channel id.
		String sdkVersion = ChannelInfoManager.getInstance().getChannelId();
		paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 192), sdkVersion);
		paramsMap.put(StringDecoder.decode(new byte[]{}, 61), StringDecryptor.decodeString(new byte[]{}, 96));
		DataLoadListener dataLoadListener = new DataLoadListener() {
			
			@Override
			public void onDataLoadSucceeded(DataResult result) {
				// Success needs a parsed code of exactly 200; a null result, which the parser
				// returns for null JSON, counts as failure.
				boolean success = result != null && result.getCode() == HttpURLConnection.HTTP_OK;
				// On success the channel id is reported as the message; on failure it is the
				// server message, or "" when there is no result.
				String message = success ? ChannelInfoManager.getInstance().getChannelId() : (result == null ? "" : (String) result.getMessage());
				reportStatus(context, success, message);
			}
			
			@Override
			public void onDataLoadFailed(LoadError error) {
				// Load failures also end in a failed status report carrying the error's message.
				reportStatus(context, false, error.getMessage());
			}
		};
		
		DataParser dataParser = new DataParser() {
			
			@Override
			public DataResult parseData(JSONObject jsonObject)
					throws JSONException {
				if (jsonObject != null) {
					// Only message and code are copied from the response, each only when its key
					// is present; absent keys leave the DataResult defaults.
					DataResult result = new DataResult();
					if (jsonObject.has(StringDecoder.decode(new byte[]{}, 90))) {
						result.setMessage(jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, 158)));
					}
					if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, 251))) {
						result.setCode(jsonObject.getInt(StringDecryptor.decodeString(new byte[]{}, 72)));
					}
					return result;
				}
				return null;
			}
		};
		
		// The response is parsed by dataParser and delivered to dataLoadListener, which then calls
		// reportStatus.
		DataRequester.request(UrlConstants.REPORT_PAY_URL, paramsMap, dataLoadListener, dataParser);
	}
}
