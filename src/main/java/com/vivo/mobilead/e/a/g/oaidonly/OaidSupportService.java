/*
 * Client side of a Binder interface that fetches the identifier string and reports whether it is
 * supported. asInterface returns a same-process implementation when one is found and otherwise a
 * proxy. Each proxy method writes a decoded interface token, calls transact with its own code and
 * reads the exception header and then the result. A shared static default implementation handles
 * the call when transact returns false.
 */
package com.vivo.mobilead.e.a.g.oaidonly;

import app.crypto.strings.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidSupportService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class OaidSupportServiceStub extends Binder implements OaidSupportService {

        /**
         * Returns null when the binder is null. A local object that implements OaidSupportService
         * is returned without marshalling; otherwise a proxy is created around the binder.
         */
        public static OaidSupportService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecryptor.decodeString(new byte[]{}, 117));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidSupportService)) {
                return new OaidSupportServiceProxy(iBinder);
            }
            return (OaidSupportService) queryLocalInterface;
        }

        public static OaidSupportService getDefaultImpl() {
            return OaidSupportServiceProxy.sDefaultImpl;
        }

        public static class OaidSupportServiceProxy implements OaidSupportService {

            private IBinder mRemote;
            /**
             * A static field, so all proxies of this type share one default. Both methods check it
             * only after transact returns false.
             */
            public static OaidSupportService sDefaultImpl;

            public OaidSupportServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decodeString(new byte[]{}, 180));
                    // Code 1 dispatches to getOAID on the remote side. If the transaction is
                    // unhandled and a default exists, the default's string is returned without
                    // touching the reply.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && OaidSupportServiceStub.getDefaultImpl() != null) {
                        return OaidSupportServiceStub.getDefaultImpl().getOAID();
                    }
                    // Must come before readString, because the reply begins with the exception
                    // header.
                    obtain2.readException();
                    String readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decodeString(new byte[]{114, 115, 71, 115, 103, 118, 105, 78, 53, 77, 113, 117, 121, 55, 51, 85, 116, 57, 75, 55, 51, 54, 122, 74, 117, 56, 50, 107, 120, 54, 75, 77, 120, 89, 72, 107, 107, 118, 117, 89, 47, 90, 84, 119, 117, 100, 101, 106, 120, 114, 84, 83, 115, 57, 67, 49, 10}, 205));
                    // isSupport uses code 3 here, the reverse of the numbering in OaidService, so
                    // each interface's codes must stay matched to its own remote side.
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && OaidSupportServiceStub.getDefaultImpl() != null) {
                        return OaidSupportServiceStub.getDefaultImpl().isSupport();
                    }
                    // Rethrows any exception the remote recorded before the boolean is read.
                    obtain2.readException();
                    // The boolean travels as an int: 0 gives false, and 1 or any other non-zero
                    // value gives true.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    // Recycling in finally returns both parcels to the pool on every path,
                    // including the fallback return.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
