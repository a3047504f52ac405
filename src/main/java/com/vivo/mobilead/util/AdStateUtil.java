package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * The state of a shown ad.
 */
public final class AdStateUtil {
    private AdStateUtil() {
    }

    /** Whether a click on the ad can be taken: when there is an ad. */
    public static boolean isClickable(AdModel adModel) {
        return adModel != null;
    }

    /** Whether a click anywhere on the ad's media counts (the ad says so). */
    public static boolean isAreaClickable(AdModel adModel) {
        return adModel != null && adModel.isAreaClickable();
    }
}
