package com.vivo.mobilead.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid2.DeviceIdManager;

/**
 * The vendor's advertising ids of this device, read through the vendor readers of
 * {@link DeviceIdManager}.
 */
public final class OaidReader {
    /** Support state answered when the vendor reader gives an id. */
    public static final String STATE_SUPPORTED = "1";
    /** Support state answered when it gives none. */
    public static final String STATE_UNSUPPORTED = "0";

    public static String getOaid(Context context) {
        if (context == null) {
            return "";
        }
        return new DeviceIdManager(context).getDeviceId();
    }

    /** The vendor id: the vendor readers give one id, used for both. */
    public static String getVaid(Context context) {
        return getOaid(context);
    }

    public static String getOaidSupportState(Context context) {
        return TextUtils.isEmpty(getOaid(context)) ? STATE_UNSUPPORTED : STATE_SUPPORTED;
    }
}
