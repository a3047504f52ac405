/*
 * Defines a two-method Binder interface, one call reading an identifier string and one reading a
 * limited flag, plus the client side that packs each call into a Parcel for a remote service.
 * asInterface returns a same-process implementation when the binder has one registered under the
 * interface descriptor, and otherwise wraps the binder in Proxy2. Each proxy call writes the
 * descriptor token, transacts with its method code, rethrows any exception recorded in the reply
 * and then reads the result.
 */
package app.deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    abstract class Stub extends Binder implements IDeviceIdService {

        /**
         * Returns null for a null binder; the descriptor given to queryLocalInterface is the same
         * one the proxy methods write as their token.
         */
        public static IDeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if (iin != null && iin instanceof IDeviceIdService) {
                return (IDeviceIdService) iin;
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements IDeviceIdService {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Flags 0 make this a blocking two-way call, so the reply Parcel holds the
                    // answer once transact returns.
                    remote.transact(Stub.TRANSACTION_getOaid, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isLimited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(TRANSACTION_isLimited, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int: any nonzero value, for example 1, reads as
                    // true and 0 reads as false.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * These codes must equal the ones the remote side dispatches on; the two methods use 1 and
         * 3.
         */
        static final int TRANSACTION_getOaid = 1;
        static final int TRANSACTION_isLimited = 3;
    }

    String getOaid() throws RemoteException;

    boolean isLimited() throws RemoteException;

}
