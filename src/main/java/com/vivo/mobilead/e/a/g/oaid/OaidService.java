/*
 * Client side of a Binder interface with one call that fetches the identifier string and one that
 * asks whether it is supported. asInterface gives either the local implementation or a proxy. The
 * proxy writes a decoded interface token, sends the transaction and reads the reply, unless
 * transact returns false and a static default implementation is available.
 */
package com.vivo.mobilead.e.a.g.oaid;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class OaidServiceStub extends Binder implements OaidService {

        /**
         * A null binder yields null. A local object that is an OaidService skips marshalling.
         * Otherwise a proxy wraps the binder.
         */
        public static OaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 89));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidService)) {
                return new OaidServiceProxy(iBinder);
            }
            return (OaidService) queryLocalInterface;
        }

        public static OaidService getDefaultImpl() {
            return OaidServiceProxy.sDefaultImpl;
        }

        public static class OaidServiceProxy implements OaidService {

            private IBinder mRemote;

            /**
             * Static, so one default is shared by every proxy. It is only used when transact
             * returns false.
             */
            public static OaidService sDefaultImpl;

            public OaidServiceProxy(IBinder iBinder) {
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
                    obtain.writeInterfaceToken(StringDecryptor.decodeString(new byte[]{}, 49));
                    // Here getOAID uses code 3 and isSupport uses code 1, so the codes of each
                    // interface must be kept with that interface and not copied between them.
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        return OaidServiceStub.getDefaultImpl().getOAID();
                    }
                    // Reading the exception header first rethrows a remote failure before any
                    // result is read.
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
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{104, 7, 106, 68, 37, 86, 35, 80, 126, 19, 96, 1, 47, 124, 9, 121, 9, 101, 0, 109, 8, 102, 18, 115, 1, 120, 60, 117, 49, 31, 86, 18, 123, 31, 94, 55, 83, 63, 118, 24, 108, 9, 123, 29, 124, 31, 122}, 11));
                    // Code 1 dispatches to isSupport on the remote side. An unhandled transaction
                    // falls back to the default when one is set.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        return OaidServiceStub.getDefaultImpl().isSupport();
                    }
                    obtain2.readException();
                    // A reply int of 0 gives false; 1 or any other non-zero value gives true.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    // Recycling in finally releases both parcels on every exit path, including the
                    // early fallback return.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
