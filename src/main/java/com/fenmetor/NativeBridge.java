/*
 * Keeps one process-wide response listener and routes each dispatched response to it, logging an
 * error when none is set. The native methods are bound through JNI, so their library must be
 * loaded before any of them is called.
 */
package com.fenmetor;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Log;

public class NativeBridge {
    /**
     * Static, so each setListener call replaces the listener for every caller, and passing null
     * clears it.
     */
    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(int type, String response, String extra);
    }

    public static void setListener(ResponseListener l) {
        listener = l;
    }

    public static void dispatchResponse(int type, String response, String extra) {
        // The field is read once into a local so the null check and the call see the same listener
        // even if setListener runs in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(type, response, extra);
        } else {
            Log.e(StringDecryptor.decodeString(new byte[0], 209), StringDecoder.decode(new byte[0], 32));
        }
    }

    public static native void EoTHsWFLGxCkR();

    public static native void HkRP(int value, float height);

    public static native void IYIJwOVBMjXiEJR();

    public static native void LyYtwwNNUYZxHXokj(int mode);

    public static native void QvsMvEbtXzufejIILgPP();

    public static native void YjwzSgeOdUTJNo(int mode);

    public static native void kTuZ(String a, String b, String c, String d);

    public static native void ktjepYjiO(int a, int b);

    public static native void neUwuWvLHLwY(int a, int b);

    public static native void pqiARbs();

    public static native void vHkKpHt();
}
