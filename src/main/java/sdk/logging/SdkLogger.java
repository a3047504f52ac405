package sdk.logging;

import android.util.Log;

/**
 * Error lines of the SDK parts.
 */
public final class SdkLogger {

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
