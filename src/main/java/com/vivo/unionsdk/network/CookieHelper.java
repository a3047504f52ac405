/*
 * Moves session and device parameters between the app and the WebView cookie store. refreshCookie
 * reads two session values from the cookies of an allowed URL. It builds a signed parameter map of
 * device ids, product name, encoded session values, an elapsed-realtime timestamp and a signature,
 * and writes each entry back as its own cookie. reportWebInfo adds system, package, channel and
 * device-type fields and writes them to a fixed cookie target. parseAccountInfo and parseOrderInfo
 * read a URL's cookies into a map and copy selected fields into AccountInfo or RequestParams, and
 * all methods share the process-wide CookieManager, which clearCookies empties.
 */
package com.vivo.unionsdk.network;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.OaidIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.AccountInfo;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {

	// Reads the session values from the current cookies and writes the signed common parameters back.
	public static boolean refreshCookie(Context context, String url) {
		// Only a non-null context and a URL accepted by UrlWhitelist are processed; anything else
		// returns false without touching cookies.
		if (context != null && UrlWhitelist.isAllowedUrl(url)) {
			String vcodeSession = "";
			String sessionId = "";
			String c = CookieManager.getInstance().getCookie(url);
			// With no cookies for the URL, nothing is written and false is returned, which makes
			// reportWebInfo build the common parameters itself.
			if (TextUtils.isEmpty(c)) {
				return false;
			}
			String[] cookieArray = c.split(StringDecoder.decode(new byte[]{}, 240));
			for (String cookie : cookieArray) {
				if (TextUtils.isEmpty(cookie)) {
					continue;
				}
				String[] ss = cookie.split(StringDecoder.decode(new byte[]{}, 228));
				// Pieces that do not split into exactly two parts are skipped, for example one
				// with no separator or with the separator inside the value.
				if (ss.length == 2) {
					// Names are trimmed but values are not; if a name appears twice the last value
					// wins, and a missing name leaves the value "".
					if (TextUtils.equals(ss[0].trim(), StringDecoder.decode(new byte[]{}, 203))) {
						vcodeSession = ss[1];
					} else if (TextUtils.equals(ss[0].trim(), StringDecoder.decode(new byte[]{}, 7))) {
						sessionId = ss[1];
					}
				}
			}

			// URLs that contain a marker string get their cookies written to a fixed target
			// instead of the URL itself.
			String cookieToken = url.contains(StringDecryptor.decodeString(new byte[]{}, 228)) ? StringDecryptor.decodeString(new byte[]{}, 12) : url;
			setCookies(cookieToken, buildCommonParams(context, vcodeSession, sessionId));
			return true;
		}
		return false;
	}
	
	/**
	 * Writes device, system and package fields as cookies for an allowed URL, refreshing the
	 * session cookies first.
	 */
	public static void reportWebInfo(Context context, String url) {
		if (context != null && UrlWhitelist.isAllowedUrl(url)) {

			boolean success = false;
			HashMap<String, String> cookieRelatedParams = new HashMap<String, String>();
			// If refreshCookie succeeded, it has already written its signed map, and this map
			// stays the new empty one, so only the fields added below are written; if it failed,
			// the signed map is built here with null session values and written together with
			// them.
			success = refreshCookie(context, url);
			if (!success) {
				cookieRelatedParams = buildCommonParams(context, null, null);
			}
			String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
			cookieRelatedParams.put(StringDecoder.decode(new byte[]{}, 227), sdkInt);
			String val = Build.VERSION.RELEASE;
			cookieRelatedParams.put(StringDecoder.decode(new byte[]{}, 70), val);
			val = context.getPackageName();
			cookieRelatedParams.put(StringDecoder.decode(new byte[]{}, 53), val);
			if (!TextUtils.isEmpty(url)) {
				// The query value is copied only when the URL contains a marker and the query map
				// has the key.
				if (url.contains(StringDecoder.decode(new byte[]{}, 174))) {
                    Map<String, String> uriQueryMap = UrlHelpers.getUriQueryMap(url);
				    if (uriQueryMap != null && uriQueryMap.containsKey(StringDecryptor.decodeString(new byte[]{}, 4))) {
				        val = uriQueryMap.get(StringDecoder.decode(new byte[]{}, 91));
				        cookieRelatedParams.put(StringDecryptor.decodeString(new byte[]{}, 227), val); 
				    }
                }
			}
			// A constant "0" is always sent in this field.
			val = String.valueOf(0);
			cookieRelatedParams.put(StringDecoder.decode(new byte[]{}, 151), val);
			val = Helpers.formatPackageVersion(context);
			cookieRelatedParams.put(StringDecoder.decode(new byte[]{}, 201), val);
			val = ChannelInfoManager.getInstance().getChannelId();
			cookieRelatedParams.put(StringDecryptor.decodeString(new byte[]{}, 147), val);
			// The device-type field takes one of two fixed values, chosen by the device check in
			// Helpers.
			val = Helpers.isVivoMobile() ? StringDecryptor.decodeString(new byte[]{}, 74) : StringDecoder.decode(new byte[]{}, 148);
			cookieRelatedParams.put(StringDecryptor.decodeString(new byte[]{}, 220), val);
			val = StringDecryptor.decodeString(new byte[]{}, 191);
			cookieRelatedParams.put(StringDecryptor.decodeString(new byte[]{}, 205), val); 
			// Each entry becomes its own cookie on one fixed target.
			setCookies(StringDecryptor.decodeString(new byte[]{}, 125), cookieRelatedParams);
		}
	}
	
	public static AccountInfo parseAccountInfo(String url) {
	    // parseCookie returns an empty map when there are no cookies, so absent fields come back
	    // as null.
	    Map<String, String> cookie = parseCookie(url);
	    String vivoId = cookie.get(StringDecryptor.decodeString(new byte[]{}, 139));
	    String pkgName = cookie.get(StringDecoder.decode(new byte[]{}, 183));
	    String mvmAppKey = cookie.get(StringDecryptor.decodeString(new byte[]{}, 65));
	    return new AccountInfo(vivoId, pkgName, mvmAppKey);
	}
	
	public static RequestParams parseOrderInfo(String url) {
	    Map<String, String> cookie = parseCookie(url);
	    String mvmAppKey = cookie.get(StringDecryptor.decodeString(new byte[]{}, 196));
	    String vivoAppId = cookie.get(StringDecoder.decode(new byte[]{}, 164));
	    String pkgName = cookie.get(StringDecryptor.decodeString(new byte[]{}, 3));
	    String type = cookie.get(StringDecoder.decode(new byte[]{}, 73));
	    String alias = cookie.get(StringDecoder.decode(new byte[]{}, 13));
	    LOG.d(StringDecryptor.decodeString(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 133) + pkgName + StringDecryptor.decodeString(new byte[]{}, 143) + vivoAppId + StringDecoder.decode(new byte[]{}, 29) + type + StringDecryptor.decodeString(new byte[]{}, 172) + mvmAppKey);
	    RequestParams requestParams = new RequestParams();
	    requestParams.setType(type);
	    requestParams.setPackageName(pkgName);
	    // The app id cookie is stored as the app key, and the app key cookie as the linked id.
	    requestParams.setAppKey(vivoAppId);
	    requestParams.setLinkedId(mvmAppKey);
	    // The alias is only kept when it differs from the package name.
	    if (!TextUtils.equals(alias, pkgName)) {
	        requestParams.setAlias(alias);
	    }
	    return requestParams;
	}
	
	/**
	 * All fields, the timestamp included, must be in the map before ParamSigner runs, since the
	 * signature is computed from the map as it stands and added last; entries put in later, as
	 * reportWebInfo does, were not in the map at signing time.
	 */
	private static HashMap<String, String> buildCommonParams(Context context, String vcodeSession, String sessionId) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		addDeviceIds(paramsMap, context);
		String product = UrlConstants.encode(Device.getProductName());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 57), product);
		String encodeToken = UrlConstants.encode(sessionId);
		paramsMap.put(StringDecoder.decode(new byte[]{}, 196), encodeToken);
		String vcode = UrlConstants.encode(vcodeSession);
		paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 88), vcode);
		// The timestamp is milliseconds since boot, not wall-clock time; five minutes after boot
		// it is "300000".
		String timestamp = UrlConstants.encode(String.valueOf(SystemClock.elapsedRealtime()));
		paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 245), timestamp);
		String sign = ParamSigner.signParams(context, paramsMap);
		paramsMap.put(StringDecoder.decode(new byte[]{}, 217), sign);
		return paramsMap;
	}
	
	/**
	 * Splits cookies the same way refreshCookie does but keeps every two-part pair; it never
	 * returns null.
	 */
	private static Map<String, String> parseCookie(String url) {
	    String cookie = CookieManager.getInstance().getCookie(url);
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookie)) {
            return map;
        }
        String[] cookieArray = cookie.split(StringDecoder.decode(new byte[]{}, 59));
        for (String c : cookieArray) {
            if (TextUtils.isEmpty(c)) {
                continue;
            }
            String[] ss = c.split(StringDecoder.decode(new byte[]{}, 22));
            if (ss.length == 2) {
                // With a duplicate name, the later pair overwrites the earlier one.
                map.put(ss[0].trim(), ss[1]);
            }
        }
        return map;
	}
	
	private static void addDeviceIds(HashMap<String, String> paramsMap, Context context) {
		String oaid = "";
		String vaid = "";
		int version = Build.VERSION.SDK_INT;
		// Only API 28 and up adds the oaid and vaid fields; older versions send neither key. A
		// non-OaidIdInfo result puts an empty string under its key.
		if (version >= 28) { 
			IdInfo deviceIdInfo = Device.getDeviceAvalidIds(context);
			if (deviceIdInfo != null) {
				if (deviceIdInfo instanceof OaidIdInfo) { 
					oaid = UrlConstants.encode(((OaidIdInfo) deviceIdInfo).getOaid());
					paramsMap.put(StringDecoder.decode(new byte[]{}, 218), oaid);
				} else {
					paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 61), ""); 
				}
				vaid = UrlConstants.encode(deviceIdInfo.getVaid());
				paramsMap.put(StringDecoder.decode(new byte[]{}, 109), vaid);
			} else {
				paramsMap.put(StringDecoder.decode(new byte[]{}, 35), ""); 
				paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 65), "");
			}
		}
		
		boolean embeddedImei = false;
		if (context != null) {
			// The preference defaults to false, so the IMEI is added only when that flag was
			// stored as true and the API level is below 29.
			embeddedImei = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 20), false);
		}
		boolean lt29 = version < 29;
		if (embeddedImei && lt29) {
			String imei = UrlConstants.encode(Device.getImei(context));
			paramsMap.put(StringDecryptor.decodeString(new byte[]{}, 231), imei);
		}
		
	}
	
	private static void setCookies(String url, Map<String, String> cookieRelatedParams) {
		// A null URL or a null or empty map writes nothing; cookies are accepted before any are
		// written.
		if (url != null && cookieRelatedParams != null && cookieRelatedParams.size() > 0) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			for (Map.Entry<String, String> cookie : cookieRelatedParams.entrySet()) {
				String key = cookie.getKey();
				String value = cookie.getValue();
				String cookieLine = key + StringDecryptor.decodeString(new byte[]{}, 123) + value + StringDecoder.decode(new byte[]{}, 82);
				// Each pair is written with its own setCookie call, with a fixed suffix after the
				// value.
				cookieManager.setCookie(url, cookieLine);
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@SuppressWarnings("deprecation")
	public static void clearCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		// API 21 and up removes all cookies with no callback and then flushes to persist the
		// change; older versions use the deprecated synchronous removal.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.removeAllCookies(null);
			cookieManager.flush();
		} else {
			cookieManager.removeAllCookie();
		}
	}
	
	public static String getCookie2(String url) {
		// Returns the raw cookie string for the URL unchanged, without any whitelist check.
		return CookieManager.getInstance().getCookie(url);
	}
	
}
