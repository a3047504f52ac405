package com.vivo.mobilead.util;

/**
 * Small values of ad requests.
 */
public final class AdRequestUtil {

    /** The report tag of a request action. */
    public static String getRequestType(int action) {
        return String.valueOf(action);
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
