// Stand-in for the MSA OAID SDK entry point. No identifier service is present here: the listener is told at
// once that ids are not supported, with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(false, null);
        }
    }
}
