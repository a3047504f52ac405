/*
 * Debug-gated logging: info and error forward to Android Log only while the static debug flag is
 * true, with a decoded prefix added to each tag.
 */
package com.vivo.ad.config;

import app.crypto.strings.StringDecoder;

import android.util.Log;

public class AdLog {
    public static boolean debug;

    public static void info(String type, String msg) {
        if(debug) {
            Log.i(StringDecoder.decode(new byte[]{}, 237) + type, msg);
        }
    }

    public static void error(String type, String msg, Throwable t) {
        if(debug) {
            Log.e(StringDecoder.decode(new byte[]{}, 68) + type, msg, t);
        }
    }
}
