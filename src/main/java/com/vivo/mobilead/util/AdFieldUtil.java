package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/**
 * Checks and picks of ad fields.
 */
public final class AdFieldUtil {
    private AdFieldUtil() {
    }

    /** Whether the ad names the app it promotes. */
    public static boolean isValid(AdInfo adInfo) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.getAppName());
    }
}
