// Stand-in for the AIDL interface com.vivo.plugin.aidl.ISinglePayCallBack of vivo's game-center service (not on this device).
// Shaped like generated AIDL code: Stub is a local Binder (no remote service).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String result, String productPrice, String extendInfo)
            throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
