package com.vivo.sdkplugin.callback;

/** Gets the status of a verify request (0 = verified). */
public interface VerifyCallback {
    void onResult(int statusCode);
}
