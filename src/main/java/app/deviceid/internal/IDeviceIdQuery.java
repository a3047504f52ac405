/*
 * Client-side Binder interface with one call, which asks a remote service for a device identifier
 * of a given type on behalf of a package identified by name and certificate hash. asInterface
 * returns a local implementation registered under the interface descriptor, and otherwise wraps
 * the binder in Proxy2. queryDeviceId writes the descriptor token and three strings in a fixed
 * order, transacts with code 1, rethrows any remote exception and reads back one string.
 */
package app.deviceid.internal;

import app.crypto.strings.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdQuery extends IInterface {

    abstract class Stub extends Binder implements IDeviceIdQuery {

        public static IDeviceIdQuery asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 141));
            if (iin != null && iin instanceof IDeviceIdQuery) {
                return (IDeviceIdQuery) iin;
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements IDeviceIdQuery {
            public IBinder remote;

            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * @param clientPackageName 调用端的包名
             * @param certHash 客户端应用签名证书哈希值16进制字符串
             * @param idType 标志符类型
             */
            public String queryDeviceId(String clientPackageName, String certHash, String idType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                String des = StringDecoder.decode(new byte[]{}, 117);
                try {
                    // The strings must be written in the order the service reads them; swapping
                    // two would send the hash as the package name.
                    _data.writeInterfaceToken(des);
                    _data.writeString(clientPackageName);
                    _data.writeString(certHash);
                    _data.writeString(idType);
                    this.remote.transact(TRANSACTION_queryDeviceId, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply, before the
                    // result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_queryDeviceId = 1;
    }
}
