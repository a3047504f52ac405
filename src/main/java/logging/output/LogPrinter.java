package logging.output;

import android.util.Log;

/**
 * Prints info and error lines to logcat.
 */
public final class LogPrinter {

    public static void printInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void printError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
