package com.vivo.mobilead.util;

import com.vivo.mobilead.oaid.OaidHelper;

/**
 * The device id sent with download reports: the advertising id (OAID), or "".
 */
public final class DeviceInfoUtil {

    public static String getDeviceId() {
        String oaid = OaidHelper.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }
}
