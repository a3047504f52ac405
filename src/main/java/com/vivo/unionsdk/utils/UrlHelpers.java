/*
 * Builds and takes apart request URLs. It strips the query and fragment, appends encoded
 * parameters, fills the device and app parameters of account requests, produces the signature pair
 * for POST requests and parses a query string into a map.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.dynamic.client.internal.HostContextHolder;
import com.vivo.unionsdk.network.ParamSigner;

import java.util.HashMap;
import java.util.Map;

public final class UrlHelpers {

    private UrlHelpers() {
    }

    /** The url without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        // The earlier of '?' and '#' ends the result. "a/b?x=1#top" stops at the '?' at index 3
        // and gives "a/b"; "a/b#t?x" first sets end to 5, then the '#' at 3 is earlier, so it also
        // gives "a/b".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** Appends the parameters, URL-encoded, to the url's query. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        // A null url has already become "", so an empty or null map returns "" rather than null.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key are left out. A null value is passed to UrlConstants.encode
            // as it is.
            if (entry.getKey() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(UrlConstants.encode(entry.getKey())).append('=').append(UrlConstants.encode(entry.getValue()));
        }
        return sb.toString();
    }

    /** Adds the device and app values every account request carries. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        // Map.put overwrites any values the caller already set under these keys. The package
        // fields are skipped when context is null.
        params.put("model", Device.getProductName());
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        if (context != null) {
            params.put("packageName", context.getPackageName());
            params.put("pkgVersion", Helpers.formatPackageVersion(context));
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    /** The signature parameter of a POST request as {name, value}; empty values when it cannot be signed. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        // Signs with the host context held by HostContextHolder. An empty or null signature yields
        // two empty strings rather than null.
        String sign = ParamSigner.signParams(HostContextHolder.getContext(), params);
        if (TextUtils.isEmpty(sign)) {
            return new String[]{"", ""};
        }
        return new String[]{"s", sign};
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        try {
            Uri uri = Uri.parse(url);
            // Uri.getQueryParameter returns the first decoded value of a repeated name, so
            // "?a=1&a=2" maps a to "1".
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            // A parse failure is logged, and the pairs read so far are still returned.
            LOG.e("UrlHelpers", "bad url " + url, e);
        }
        return map;
    }
}
