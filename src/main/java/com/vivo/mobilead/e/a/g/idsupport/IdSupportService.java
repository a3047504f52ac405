/*
 * Client side of a Binder interface that asks a remote service whether it supports the identifier
 * and fetches the identifier string. asInterface turns an IBinder into a same-process
 * implementation or a marshalling proxy. Each proxy call writes a decoded interface token, sends a
 * numbered transaction and then reads the reply. When transact returns false and a static default
 * implementation is set, that default answers instead.
 */
package com.vivo.mobilead.e.a.g.idsupport;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdSupportService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class IdSupportServiceStub extends Binder implements IdSupportService {

        /**
         * Returns null for a null binder. An object from queryLocalInterface that implements this
         * interface is returned as is, so no parcel marshalling happens. Anything else is wrapped
         * in a new proxy.
         */
        public static IdSupportService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 78));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IdSupportService)) {
                return new IdSupportServiceProxy(iBinder);
            }
            return (IdSupportService) queryLocalInterface;
        }

        public static IdSupportService getDefaultImpl() {
            return IdSupportServiceProxy.sDefaultImpl;
        }

        public static class IdSupportServiceProxy implements IdSupportService {

            /**
             * Shared by every proxy of this type and read through getDefaultImpl. The proxy
             * methods consult it only when transact returns false and it is non-null.
             */
            public static IdSupportService sDefaultImpl;
            private IBinder mRemote;

            public IdSupportServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decodeString(new byte[]{55, 73, 80, 117, 119, 76, 88, 97, 118, 116, 101, 107, 105, 117, 87, 86, 56, 74, 55, 54, 110, 43, 109, 65, 52, 52, 97, 111, 121, 97, 68, 69, 113, 73, 98, 74, 117, 100, 121, 121, 57, 112, 80, 108, 106, 79, 43, 75, 119, 54, 102, 67, 114, 78, 105, 120, 49, 55, 55, 98, 113, 102, 113, 102, 55, 90, 118, 121, 107, 102, 81, 61, 10}, 143));
                    // Code 2 must match the number the remote side dispatches on for isSupport. If
                    // the transaction is not handled and a default is set, the default's answer is
                    // returned and the reply parcel is never read.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && IdSupportServiceStub.getDefaultImpl() != null) {
                        return IdSupportServiceStub.getDefaultImpl().isSupport();
                    }
                    // The reply starts with an exception header, so it is read before the result
                    // and rethrows any failure the remote wrote.
                    obtain2.readException();
                    // A reply int of 1 gives true and 0 gives false; any non-zero value counts as
                    // supported.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    // The finally block returns both parcels to the pool even when an exception
                    // escapes, so neither may be used afterwards.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decodeString(new byte[]{}, 98));
                    // Code 1 selects getOaid on the remote side. The fallback rule is the same as
                    // in isSupport.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && IdSupportServiceStub.getDefaultImpl() != null) {
                        return IdSupportServiceStub.getDefaultImpl().getOaid();
                    }
                    obtain2.readException();
                    // The result can be null if the remote wrote a null string.
                    String readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
