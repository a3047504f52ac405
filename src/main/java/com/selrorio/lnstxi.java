/*
 * Declares native entry points plus one Java callback path that passes a code and two strings on
 * to a listener. ZOLTCe forwards to whatever listener setResponseListener stored last. When no
 * listener is set, it writes an error log instead. The native methods are resolved at call time,
 * so calling any of them before their library is loaded throws UnsatisfiedLinkError.
 */
package com.selrorio;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Log;

public class lnstxi {
    /**
     * Only one listener is held at a time, shared by every caller. Setting a new one replaces the
     * old one, and setting null sends later responses to the error log.
     */
    private static ResponseListener responseListener;

    public interface ResponseListener {
        void onResponse(int code, String result, String extra);
    }

    public static native void DcehoWDPcPlkquYmGfr(String key, String name, float value);

    public static native void FXEtLh(String key, int count, float value);

    public static native void GhFexxmDVVfkoighUguO(int level);

    public static native void HXrAoOV(String key, int count, float value);

    public static native void IbPIcPphKQoHingOiJQg(String value);

    public static native void IvIWXI();

    public static native void LtpoXX(String key, String value);

    public static native void NhMNQminNoAyFZzPLxcm();

    public static native void OmqJmy();

    public static native void PtFXil();

    public static native void PvDUnHuPmmrrrmhOs(String value);

    public static native void TnuJyMqUH(String key, int count, float value);

    public static native void TyCE(String key, float value);

    public static native void VmbzcKvqsVH(String first, String second, String third, String fourth);

    public static native void XqrLmjOuqrqO();

    public static native void fWjdQrKsDPvKyLBYnJOB(int code, String value, int count);

    public static native void fhRmgBqkvGLAXBfrz(String first, String second, String third, String fourth);

    public static native void urlXMDXlvREdlR();

    public static native void vlVMfleoqj(String key, String name, float value);

    public static native void xbsZfODANdiyJ(String first, String second, String third, float value, String fourth, String fifth, String sixth);

    /**
     * There is no registration order requirement, but any response that arrives before this call
     * only reaches the error log.
     */
    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static void ZOLTCe(int code, String result, String extra) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if the listener is replaced in between.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(code, result, extra);
        } else {
            // The log tag and message are built by the decoder helpers on every call, so this
            // branch does that decoding work each time no listener is present.
            Log.e(StringDecoder.decode(new byte[0], 134), StringDecryptor.decodeString(new byte[0], 172));
        }
    }
}
