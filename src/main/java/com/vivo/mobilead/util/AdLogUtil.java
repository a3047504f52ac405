/*
 * Writes one debug line tagged "AdLog": the ad's id and a space (nothing for a null ad), the
 * message, a space, the extra.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Debug log lines about an ad.
 */
public final class AdLogUtil {
    private AdLogUtil() {
    }

    public static void log(AdModel adModel, String message, String extra) {
        LogUtil.debug("AdLog", (adModel == null ? "" : adModel.getAdId() + " ") + message + " " + extra);
    }
}
