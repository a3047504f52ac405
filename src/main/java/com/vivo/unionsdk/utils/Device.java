package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

public final class Device {

    private Device() {
    }

    public static String getProductName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The IMEI is not readable by ordinary apps; an empty value is sent in its place. */
    public static String getImei(Context context) {
        return "";
    }

    /** The device's advertising ids as read by the id service, null when there are none. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
