/*
 * Forwards three log calls to DebugLog. Each one ends in DebugLog.d with the same tag and message.
 */
package app.asset.loader;

/**
 * A short log facade over {@link DebugLog}.
 */
public final class Logger {

    public static void debug(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    public static void debugTraced(String tag, String msg) {
        DebugLog.debugTraced(tag, msg);
    }

    public static void log(String tag, String msg) {
        DebugLog.d(tag, msg);
    }
}
