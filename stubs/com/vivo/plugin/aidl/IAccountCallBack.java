// Stand-in for the AIDL interface com.vivo.plugin.aidl.IAccountCallBack of vivo's game-center service (not on this device).
// Shaped like generated AIDL code: Stub is a local Binder (no remote service).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void loginResult(String uid, String token, String sessionKey) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
