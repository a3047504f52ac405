/*
 * Sends debug and info messages to Android's Log; String.valueOf turns a null message into the
 * text "null".
 */
package com.vivo.ic;

import android.util.Log;

/**
 * Log facade of the download library.
 */
public final class VLog {
    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
