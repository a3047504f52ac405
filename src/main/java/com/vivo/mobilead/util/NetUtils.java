package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdSdkManager;

/**
 * The current network type as text, for reports.
 */
public final class NetUtils {

    public static String getNetType() {
        return String.valueOf(NetworkUtil.getNetworkType(AdSdkManager.getInstance().getContext()));
    }
}
