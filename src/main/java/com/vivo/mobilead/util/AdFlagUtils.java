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

    /** Whether the ad promotes an app (it names the app's package). */
    public static boolean isAppAd(AdModel adModel) {
        return adModel != null && adModel.getActionInfo() != null
                && !android.text.TextUtils.isEmpty(adModel.getActionInfo().getPackageName());
    }

    /** Whether the ad carries the facts of an app (name, version, size). */
    public static boolean hasAppInfo(AdModel adModel) {
        return adModel != null && adModel.getActionInfo() != null;
    }

    /** Whether an ad's dialog shows its app's facts (developer, version, size): for app ads. */
    public static boolean isShowAppInfo(AdModel adModel) {
        return isAppAd(adModel);
    }

    /** Whether a banner shows the ad as an app card with a download bar: for app ads. */
    public static boolean isCardStyle(AdModel adModel) {
        return isAppAd(adModel);
    }
}
