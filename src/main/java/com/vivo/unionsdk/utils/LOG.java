/*
 * Forwards log lines to android.util.Log at four levels, each with a plain form and a Throwable
 * form, and puts the prefix chosen by init in front of every tag so the two sides' lines can be
 * told apart.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** Log output of the union SDK; the prefix tells which side (SDK or APK) wrote a line. */
public final class LOG {

    public static boolean DEBUG = false;

    private static String prefix = "";

    public enum LopPrefix {
        SDK, SDKTOAPK
    }

    private LOG() {
    }

    public static void init(LopPrefix lopPrefix) {
        // A null argument clears the prefix. Otherwise the enum name plus a dash is used, so
        // SDKTOAPK with tag "Pay" logs under "SDKTOAPK-Pay".
        prefix = lopPrefix == null ? "" : lopPrefix.name() + "-";
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message print as "null". Every method below does the same.
        Log.d(prefix + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(prefix + tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(prefix + tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(prefix + tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(prefix + tag, String.valueOf(msg), tr);
    }
}
