package com.vivo.mobilead.util;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.AdEventType;

import java.util.Map;

/**
 * Reports an ad event with its touch points (-999: none) and extra values, through AdReportUtil.
 */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void reportEvent(AdModel adModel, AdEventType type, int downX, int downY, int upX, int upY,
            int rawDownX, int rawDownY, int rawUpX, int rawUpY, String requestId, Map<String, String> extras) {
        AdReportUtil.reportEvent(adModel, type, "request=" + requestId + " down=" + downX + "," + downY + " up="
                + upX + "," + upY + " raw=" + rawDownX + "," + rawDownY + "/" + rawUpX + "," + rawUpY
                + (extras == null || extras.isEmpty() ? "" : " " + extras));
    }

    /** An event of the ad at the given place ({left, top, x, y}), without touch points. */
    public static void reportEvent(AdModel adModel, AdEventType type, int left, int top, int x, int y,
            String requestId) {
        AdReportUtil.reportEvent(adModel, type, "request=" + requestId + " place=" + left + "," + top + " screen="
                + x + "," + y);
    }

    /** An event of the ad with its request id. */
    public static void reportEvent(AdModel adModel, AdEventType type, String requestId) {
        AdReportUtil.reportEvent(adModel, type, "request=" + requestId);
    }

    /** A click event with its touch points, the click's extras and area. */
    public static void reportEvent(AdModel adModel, AdEventType type, int downX, int downY, int upX, int upY,
            int rawDownX, int rawDownY, int rawUpX, int rawUpY, AdExtraInfo extraInfo, String requestId, int area) {
        reportEvent(adModel, type, downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY, requestId, null);
        if (extraInfo != null) {
            AdReportUtil.reportEvent(adModel, type, "request=" + requestId + " area=" + area + " extra="
                    + extraInfo.getExtraX() + "," + extraInfo.getExtraY());
        }
    }

    /** An event of the ad's video: kind, play second, start and end times, reason and extras. */
    public static void reportEvent(AdModel adModel, AdEventType type, String requestId, int kind, String second,
            String startTime, String endTime, String reason, Map<String, String> extras) {
        AdReportUtil.reportEvent(adModel, type, "request=" + requestId + " kind=" + kind + " second=" + second
                + " start=" + startTime + " end=" + endTime + " reason=" + reason
                + (extras == null || extras.isEmpty() ? "" : " " + extras));
    }
}
