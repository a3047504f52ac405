/*
 * Makes one synchronous Binder call on a bound service. It writes an interface token from
 * PglStrings.lookup, sends transaction code 1, rethrows any exception the reply carries, then
 * reads back a string.
 */
package device.identity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the id from a bound vendor id service (transaction 1 of its interface).
 */
public final class RemoteIdProxy {
    /**
     * Supplied by the caller; no null check is done here.
     */
    public final IBinder binder;

    public RemoteIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public String readRemoteId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
            // Flag 0 makes the call blocking, so the calling thread waits for the remote answer.
            binder.transact(1, data, reply, 0);
            // The reply begins with the exception header, so readException must come before
            // readString.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels come from the pool and are recycled in finally, so a thrown
            // RemoteException does not keep them.
            reply.recycle();
            data.recycle();
        }
    }
}
