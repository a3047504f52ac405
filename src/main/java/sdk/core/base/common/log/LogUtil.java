package sdk.core.base.common.log;

import android.util.Log;

/**
 * Debug log lines of the SDK screens, to logcat.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
