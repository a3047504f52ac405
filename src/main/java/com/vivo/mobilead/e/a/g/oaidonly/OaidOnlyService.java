/*
 * Client side of a Binder interface with one call that returns the identifier string. asInterface
 * yields the local implementation or a proxy. The proxy marshals the call through transaction 1
 * and falls back to a shared static default when transact returns false.
 */
package com.vivo.mobilead.e.a.g.oaidonly;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidOnlyService extends IInterface {

    String getOAID() throws RemoteException;

    public static abstract class OaidOnlyServiceStub extends Binder implements OaidOnlyService {

        /**
         * Null in gives null out. A matching local interface is returned directly, and any other
         * binder gets a proxy.
         */
        public static OaidOnlyService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 111));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidOnlyService)) {
                return new OaidOnlyServiceProxy(iBinder);
            }
            return (OaidOnlyService) queryLocalInterface;
        }

        public static OaidOnlyService getDefaultImpl() {
            return OaidOnlyServiceProxy.sDefaultImpl;
        }

        public static class OaidOnlyServiceProxy implements OaidOnlyService {

            private IBinder mRemote;
            /**
             * One default is shared by every proxy of this type. getOAID reads it only after a
             * failed transact.
             */
            public static OaidOnlyService sDefaultImpl;

            public OaidOnlyServiceProxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {

                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(StringDecryptor.decodeString(new byte[]{}, 20));

                    // Code 0x01 must match the remote numbering for getOAID. When transact returns
                    // false with no default set, execution goes on to read the reply.
                    if (!mRemote.transact(0x01, parcel, parcel2, 0) && OaidOnlyServiceStub.getDefaultImpl() != null) {

                        return OaidOnlyServiceStub.getDefaultImpl().getOAID();
                    }

                    // The exception header comes first in the reply, so this read rethrows a
                    // remote error before readString runs.
                    parcel2.readException();

                    return parcel2.readString();
                } finally {

                    // Both parcels go back to the pool whether the call returns or throws.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
