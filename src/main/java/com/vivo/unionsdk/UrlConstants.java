package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.client.internal.HostContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the union SDK's servers. The tree does not hold them, so they stay empty and requests to them end
 * in onDataLoadFailed.
 */
public final class UrlConstants {

    public static final String CONFIG_URL = "";
    public static final String REPORT_PAY_URL = "";
    public static final String MISS_ORDER_QUERY_URL = "";
    public static final String MISS_ORDER_REPORT_URL = "";
    public static final String ORDER_INFO_URL = "";
    /** The page whose cookies hold the signed-in account. */
    public static final String sAccountKey = "";

    private UrlConstants() {
    }

    /** URL-encoded UTF-8 value; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The app's string resource of that name, or the name itself when there is none. */
    public static String getText(String name) {
        Context context = HostContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
