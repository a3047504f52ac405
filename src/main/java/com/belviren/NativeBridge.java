/*
 * Declares native entry points and hands responses given to dispatchResponse to one registered
 * ResponseCallback. The static listener is shared state that setListener replaces and
 * dispatchResponse reads, so a callback must be set before responses arrive or they are only
 * logged as errors.
 */
package com.belviren;

import app.crypto.strings.StringDecoder;

import android.util.Log;

public class NativeBridge {
  public static final int TYPE_0=0;
    public static final int TYPE_1=1;
    public static final int TYPE_2=2;
    public static final int TYPE_3=3;
    public static final int TYPE_4=4;
    public native static void QyHyzQ();
    public native static void AVNUzODgfyiYOfIPA(String token,String mobile);
    public native static void NHDWelZBAbxoM(int appId, String deviceHash, String macHash, float network, int appStatus);
    public native static void rxSvYxVMvwBSzmQExse(int cmd, int code) ;
    public native static void DYurUZ(int mode);

    private static ResponseCallback listener;

    public interface ResponseCallback {
        void onResponse(String response, int applicationId, int requestCode);
    }

    public static void setListener(ResponseCallback callback){
        listener=callback;
    }

    public static void dispatchResponse(String response, int applicationId, int requestCode) {
        // Reads the static field once into a local, so the null check and the call use the same
        // reference even if setListener runs in between.
        ResponseCallback callback = listener;
        if (callback != null) {
            callback.onResponse(response, applicationId, requestCode);
        }else{
            Log.e(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 70));
        }
    }
}
