/*
 * Routes the project's log calls to LogcatWriter by level. The longer-named methods are aliases:
 * most forward to d, i or e, so a change to one of those three also changes its aliases. logError
 * and debugError instead go straight to LogcatWriter.error.
 */
package app.asset.loader;

import platform.logcat.LogcatWriter;

/**
 * The project's log facade. Every level goes to android.util.Log under the given tag.
 */
public final class DebugLog {

    public static void d(String tag, String msg) {
        LogcatWriter.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogcatWriter.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogcatWriter.warn(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogcatWriter.error(tag, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        LogcatWriter.verbose(tag, msg);
    }

    /**
     * debug, debugTraced and logDebug all end in d with the same tag and message, so their output
     * is identical.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugTraced(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Uses the two-argument error call with no throwable, unlike e, so no stack trace goes with
     * the message.
     */
    public static void logError(String tag, String msg) {
        LogcatWriter.error(tag, msg);
    }

    public static void debugError(String tag, String msg) {
        LogcatWriter.error(tag, msg);
    }

    public static void debugException(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
