/*
 * Builds request URLs and parameter maps for ad network calls. appendParam URL-encodes one
 * key/value pair onto a URL. When the value splits on a decoded separator, only its first part is
 * stored under the key, and the rest is parsed as pairs by parseQueryString and appended through
 * replacePlaceholders, so the two public methods recurse through each other. putDeviceInfo fills a
 * caller's map with OS, screen, network, identity, locale and SDK fields, some only when the SDK
 * manager holds a Context. filterKeys copies a chosen subset of a map, and getEmptyArray hands out
 * one shared zero-length array.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DisplayUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.HeaderProvider;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    /**
     * Shared zero-length array returned by getEmptyArray; having no elements, one instance can be
     * given to every caller.
     */
    private static String[] EMPTY_ARRAY = new String[0];

    /**
     * 将参数逐个拼接到url后
     */
    public static String replacePlaceholders(String url, Map<String, String> params) {
        // A null url or map returns the url untouched, so the final replaceFirst step below is
        // skipped as well.
        if (url == null || params == null) {
            return url;
        }
        // Each entry with a non-null key goes through appendParam, which may call back into this
        // method for nested values; pairs are appended in the map's iteration order, which for a
        // HashMap is not insertion order.
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String name = (String) entry.getKey();
            String val = (String) entry.getValue();
            if (name == null) {
                continue;
            }
            url = appendParam(url, name, val);
        }
        // Once all pairs are appended, a URL containing a decoded marker is returned as is;
        // otherwise replaceFirst treats its first decoded argument as a regex and replaces only
        // the first match.
        if (url.contains(StringDecryptor.decodeString(new byte[]{},110))) {
            return url;
        }
        return url.replaceFirst(StringDecoder.decode(new byte[]{},190), StringDecoder.decode(new byte[]{},80));
    }

    /**
     * 拼接url后的参数
     */
    private static String appendQueryParam(String url, String key, String val) {
        if (key == null) {
            return url;
        }
        // If encoding throws, the key is used raw and the exception is only printed.
        try {
            key = URLEncoder.encode(key, StringDecryptor.decodeString(new byte[]{},88));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value skips encoding and is passed straight to the concatenation below.
        if (val != null) {
            try {
                val = URLEncoder.encode(val, StringDecoder.decode(new byte[]{},119));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Result is the url, a decoded separator, the encoded key, a second decoded separator and
        // the value, in that order.
        return url + StringDecoder.decode(new byte[]{},76) + key + StringDecryptor.decodeString(new byte[]{},52) + val;
    }

    /**
     * 解析url参数
     */
    private static Map<String, String> parseQueryString(String query) {
        Map<String, String> queryMap = new HashMap<String, String>();
        // A null or blank query yields an empty map, never null.
        if (query != null && query.trim().length() > 0) {
            // The pattern is compiled on each call; every match puts group 1 as key and group 2 as
            // value, so a repeated key keeps its last value.
            Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{},234));
            Matcher matcher = pattern.matcher(query);
            while (matcher.find()) {
                queryMap.put(matcher.group(1), matcher.group(2));
            }
        }
        return queryMap;
    }

    /**
     * 为url添加参数
     */
    public static String appendParam(String url, String key, String val) {
        // A null or empty key leaves the url unchanged.
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] arr = null;
        // Only non-blank values are split; split takes a regex and drops trailing empty strings,
        // so a value with nothing after its last separator yields one part and is appended whole.
        if (val != null && val.trim().length() > 0) {
            arr = val.split(StringDecryptor.decodeString(new byte[]{},18));
        }
        // With several parts, the first part goes under key and the remainder is parsed; e.g. if
        // arr[0] has length 3, parsing starts at index 4, skipping exactly one character after the
        // first part.
        if (arr != null && arr.length > 1) {
            url = appendQueryParam(url, key, arr[0]);
            Map<String, String> paramMaps = parseQueryString(val.substring(arr[0].length() + 1));
            url = replacePlaceholders(url, paramMaps);
        } else {
            // A single-part, blank or null value is appended unchanged apart from encoding.
            url = appendQueryParam(url, key, val);
        }
        return url;
    }

    /**
     * 填充设备与SDK相关参数
     */
    public static void putDeviceInfo(Map<String, String> params) {
        // A null map is a no-op.
        if (params == null) {
            return;
        }
        // All puts share one try: an exception stops the remaining puts, keeps those already made
        // and is only printed.
        try {
            params.put(StringDecryptor.decodeString(new byte[]{},211), urlEncode(Build.VERSION.RELEASE));
            // Kept in a local because the permission branch below chooses its API by this level.
            final int sdkint = Build.VERSION.SDK_INT;
            params.put(StringDecryptor.decodeString(new byte[]{},112), urlEncode(String.valueOf(sdkint)));
            params.put(StringDecoder.decode(new byte[]{},149), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode(new byte[]{},249), urlEncode(String.valueOf(System.currentTimeMillis())));
            // Product name is stored without urlEncode; density, dpi, client id, device id,
            // carrier, orientation, boot mark, language, country, region, time zone and request
            // count are stored raw too.
            params.put(StringDecoder.decode(new byte[]{},75), SystemUtils.getProductName());

            Context context = AdSdkManager.getInstance().getContext();
            // Entries in this block exist only when the SDK manager has a Context; each one calls
            // DeviceInfo.getInstance(context) again.
            if (context != null) {
                params.put(StringDecryptor.decodeString(new byte[]{},127), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                params.put(StringDecoder.decode(new byte[]{},123), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                params.put(StringDecryptor.decodeString(new byte[]{},172), urlEncode(DeviceInfo.getInstance(context).getModelName()));
                params.put(StringDecryptor.decodeString(new byte[]{},254), String.valueOf(DeviceInfo.getInstance(context).getScreenDensity()));
                params.put(StringDecryptor.decodeString(new byte[]{},73), String.valueOf(DeviceInfo.getInstance(context).getScreenDpi()));
                String connect_type = String.valueOf(NetworkUtil.getConnectionType(AdSdkManager.getInstance().getContext()));
                params.put(StringDecoder.decode(new byte[]{},78), urlEncode(connect_type));

                params.put(StringDecoder.decode(new byte[]{},57), urlEncode(DeviceInfo.getInstance(context).getRomVersion()));
                params.put(StringDecoder.decode(new byte[]{},190), HeaderProvider.getInstance().getClientId());
                String secondaryId = DeviceInfo.getInstance(context).getSecondaryId();
                // The secondary id and the id are added only when non-empty, so their keys can be
                // absent.
                if (!TextUtils.isEmpty(secondaryId)) {
                    params.put(StringDecoder.decode(new byte[]{},206), urlEncode(secondaryId));
                }
                String id = HeaderProvider.getInstance().getId();
                if (!TextUtils.isEmpty(id)) {
                    params.put(StringDecoder.decode(new byte[]{},241), urlEncode(id));
                }
                params.put(StringDecryptor.decodeString(new byte[]{},179), DeviceInfo.getInstance(context).getDeviceId());
                params.put(StringDecryptor.decodeString(new byte[]{},21), String.valueOf(DeviceInfo.getInstance(context).getCarrierType()));
                params.put(StringDecoder.decode(new byte[]{},35), String.valueOf(DeviceInfo.getInstance(context).getOrientation()));
                params.put(StringDecoder.decode(new byte[]{},106), DeviceInfo.getInstance(context).getBootMark());
            }
            // These fixed values and the media id are added whether or not a Context exists.
            params.put(StringDecoder.decode(new byte[]{},136), String.valueOf(6151));
            params.put(StringDecoder.decode(new byte[]{},82), StringDecoder.decode(new byte[]{},146));
            params.put(StringDecoder.decode(new byte[]{},84), String.valueOf(3));
            params.put(StringDecryptor.decodeString(new byte[]{},217), StringDecoder.decode(new byte[]{},77));
            params.put(StringDecryptor.decodeString(new byte[]{},37), urlEncode(String.valueOf(AdSdkManager.getInstance().getMediaId())));

            // Without a Context the uid stays empty and the cached fallback below is used.
            String uid = "";
            if (context != null) {
                uid = HeaderProvider.getInstance().getUid();
            }
            // An empty uid or one equal to a decoded sentinel falls back to the cached uid; the
            // permission flag is written only in this case and only with a Context.
            if (TextUtils.isEmpty(uid) || StringDecoder.decode(new byte[]{},109).equals(uid)) {
                uid = ConfigManager.getInstance().getCachedUid();
                if (context != null) {
                    int permissionCode;
                    // Context.checkSelfPermission exists from API 23; below that the check is made
                    // against this process's pid and uid.
                    if (sdkint >= 23) {
                        permissionCode =
                                context.checkSelfPermission(StringDecryptor.decodeString(new byte[]{},240));
                    } else {
                        permissionCode = context.checkPermission(StringDecryptor.decodeString(new byte[]{},161), Process.myPid(),
                                Process.myUid());
                    }
                    final boolean hasPermission = permissionCode == PackageManager.PERMISSION_GRANTED;
                    params.put(StringDecoder.decode(new byte[]{},116), String.valueOf(hasPermission ? 1 : 0));
                }
            }
            // The uid is put even when empty; urlEncode hands back its input if encoding throws.
            params.put(StringDecryptor.decodeString(new byte[]{},135), urlEncode(uid));

            params.put(StringDecryptor.decodeString(new byte[]{},136), urlEncode(HeaderProvider.getInstance().getAppVersionName()));
            // A zero update time is left out of the map.
            if (DisplayUtil.getUpdateTime() != 0) {
                params.put(StringDecryptor.decodeString(new byte[]{},237), String.valueOf(DisplayUtil.getUpdateTime()));
            }
            String language = HeaderProvider.getInstance().getLanguage();
            if (!TextUtils.isEmpty(language)) {
                params.put(StringDecoder.decode(new byte[]{},178), language);
            }
            String ua = HeaderProvider.getInstance().getUserAgent();
            // The UA version is added only next to a non-empty UA and only with a Context.
            if (!TextUtils.isEmpty(ua)) {
                params.put(StringDecryptor.decodeString(new byte[]{},196), urlEncode(ua));
                if (context != null) {
                    params.put(StringDecryptor.decodeString(new byte[]{},91), String.valueOf(DeviceInfo.getInstance(context).getUaVersion()));
                }
            }

            params.put(StringDecoder.decode(new byte[]{},134), HeaderProvider.getInstance().getCountry());
            params.put(StringDecryptor.decodeString(new byte[]{},127), HeaderProvider.getInstance().getRegion());
            params.put(StringDecryptor.decodeString(new byte[]{},97), HeaderProvider.getInstance().getTimeZone());
            params.put(StringDecoder.decode(new byte[]{},197), String.valueOf(HeaderProvider.getInstance().getRequestCount()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Encodes with a decoded charset name; any exception is swallowed and the input returned
     * unchanged, so a null input comes back as null.
     */
    private static String urlEncode(String s) {
        try {
            s = URLEncoder.encode(s, StringDecoder.decode(new byte[]{},242));
        } catch (Exception e) {
        }
        return s;
    }


    /**
     * 返回指定的key的Map
     */
    public static Map<String, String> filterKeys(Map<String, String> map, String[] keys) {
        // Always returns a new map, never null; it is empty when the map or keys are null or
        // empty.
        Map<String, String> result = new HashMap();
        if (map == null || map.isEmpty() || keys == null || keys.length <= 0) {
            return result;
        }
        for (String key : keys) {
            // Uses containsKey, so keys mapped to null are copied with null values, keys not in
            // the map are skipped, and repeated keys just overwrite the same entry.
            if (map.containsKey(key)) {
                result.put(key, map.get(key));
            }
        }
        return result;
    }

    /**
     * 返回成空数组的静态单实例
     */
    public static String[] getEmptyArray() {
        // Returns the same instance on every call.
        return EMPTY_ARRAY;
    }

}
