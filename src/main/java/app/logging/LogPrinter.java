package app.logging;

import android.util.Log;

/**
 * Prints one debug line under the given tag.
 */
public class LogPrinter {

    public static void print(String tag, String content) {
        Log.d(tag, String.valueOf(content));
    }
}
