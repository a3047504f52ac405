package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Features an ad turns on.
 */
public final class AdFlagUtils {
    private AdFlagUtils() {
    }

    /** Whether the ad's dialog shows the feedback reason list: when the ad has feedback reasons. */
    public static boolean isReasonListEnabled(AdModel adModel) {
        return adModel != null && adModel.getFeedbackReasons() != null && !adModel.getFeedbackReasons().isEmpty();
    }
}
