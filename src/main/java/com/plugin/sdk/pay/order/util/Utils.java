package com.plugin.sdk.pay.order.util;

import android.text.TextUtils;

import app.settings.SettingsManager;

/**
 * Order helpers of the pay channel: the payment-notice address, and the order tags and CP extension
 * values from the settings (keys order_tag, order_sub_tag, ext_value, ext_sub_value; unset gives "").
 */
public final class Utils {

    private Utils() {
    }

    /** base + '/' + path. */
    public static String buildNotifyUrl(String base, String path) {
        return base + '/' + path;
    }

    public static String getOrderTag() {
        return setting("order_tag");
    }

    public static String getOrderSubTag() {
        return setting("order_sub_tag");
    }

    public static String getExtValue() {
        return setting("ext_value");
    }

    public static String getExtSubValue() {
        return setting("ext_sub_value");
    }

    private static String setting(String key) {
        String value = SettingsManager.getShared().getString(key);
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
