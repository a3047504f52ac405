/*
 * Thin static wrappers over android.util.Log, one plain and one Throwable overload for each level
 * from verbose to error. Each overload passes the message through String.valueOf, so a null
 * message is logged as the text "null".
 */
package platform.logcat;

import android.util.Log;

/**
 * Writes log lines to logcat at the named level.
 */
public final class LogcatWriter {

    /**
     * Whether a verbose line shows up depends on logcat's filter, not on this class.
     */
    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    /**
     * The Throwable overloads add the throwable's stack trace after the message.
     */
    public static void verbose(String tag, String message, Throwable throwable) {
        Log.v(tag, String.valueOf(message), throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, String.valueOf(message), throwable);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message, Throwable throwable) {
        Log.i(tag, String.valueOf(message), throwable);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
