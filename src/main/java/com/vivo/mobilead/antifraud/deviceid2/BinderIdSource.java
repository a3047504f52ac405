/*
 * Obtains an identifier string from a bound service over raw Binder IPC. fetchId binds to a fixed
 * component, then blocks until the connection callback puts the service's binder into a one-slot
 * queue. It then sends transaction code 3 and reads a string from the reply. The connection and
 * fetchId share only that queue, and onServiceConnected arrives on the main thread, so calling
 * fetchId on the main thread would block the callback it waits for. Any failure leaves the result
 * as an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import app.crypto.strings.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderIdSource extends IdSource {
    /**
     * Capacity 1 holds the single binder handed over by onServiceConnected; put() blocks if
     * another binder arrives before this one is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // Any exception from put(), such as an interruption while waiting, is swallowed.
                BinderIdSource.getBinderQueue(BinderIdSource.this).put(iBinder);
            } catch (Exception unused) {
            }
        }
    };

    /**
     * Static accessor through which the anonymous connection reaches the queue.
     */
    public static LinkedBlockingQueue getBinderQueue(BinderIdSource binderIdSource) {
        return binderIdSource.binderQueue;
    }

    public BinderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, 191));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 203)));
        String str = "";
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; when binding
        // fails the method returns the empty string without waiting.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                // Waits until the service connection hands over the binder
                IBinder take = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the interface descriptor the service checks, or the
                    // remote call is rejected.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 11));
                    take.transact(3, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply; the catch below
                    // then keeps the result empty.
                    reply.readException();
                    str = reply.readString();
                    this.context.unbindService(this.serviceConnection);
                } catch (Throwable unused) {
                }
                // Both parcels are recycled whether or not the transaction succeeded, because the
                // inner catch swallows every failure.
                data.recycle();
                reply.recycle();
            } catch (Exception unused) {
            }
        }
        return str;
    }
}
