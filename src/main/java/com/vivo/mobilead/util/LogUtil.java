/*
 * Forwards each call to the logcat writer at a fixed level; several names share one level.
 */
package com.vivo.mobilead.util;

import platform.logcat.LogcatWriter;

/**
 * Logcat lines of the ad SDK.
 */
public final class LogUtil {

    /**
     * d and debug both write at debug level.
     */
    public static void d(String tag, String message) {
        LogcatWriter.debug(tag, message);
    }

    public static void debug(String tag, String message) {
        LogcatWriter.debug(tag, message);
    }

    public static void info(String tag, String message) {
        LogcatWriter.info(tag, message);
    }

    /**
     * e, error and logError all write at error level; the overloads taking a throwable pass it
     * along.
     */
    public static void e(String tag, String message) {
        LogcatWriter.error(tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        LogcatWriter.error(tag, message, tr);
    }

    public static void error(String tag, String message) {
        LogcatWriter.error(tag, message);
    }

    public static void error(String tag, String message, Throwable tr) {
        LogcatWriter.error(tag, message, tr);
    }

    public static void logError(String tag, String message) {
        LogcatWriter.error(tag, message);
    }
}
