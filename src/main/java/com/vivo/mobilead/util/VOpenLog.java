/*
 * Forwards debug and warning messages to android.util.Log; String.valueOf turns a null message
 * into "null" before it is logged.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's log. */
public class VOpenLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
