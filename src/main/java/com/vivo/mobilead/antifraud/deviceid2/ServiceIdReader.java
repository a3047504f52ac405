/*
 * Gets an identifier by binding to a service and making one raw Binder call. getId builds an
 * explicit intent from a decoded component and action, and adds this app's package name as an
 * extra. After binding, it blocks until the connection callback passes the IBinder over through a
 * one-slot queue. It then sends transaction code 3 with an interface token, reads back an
 * exception status and a string, and unbinds. A failed bind or a failed call yields an empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 绑定服务获取
 */
public final class ServiceIdReader extends DeviceIdReader {

    /**
     * Capacity 1 holds a single binder. take in getId waits with no timeout until the callback
     * puts one in.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Moves the binder from the connection callback to the thread waiting in getId.
                ServiceIdReader.getBinderQueue(ServiceIdReader.this).put(service);
            } catch (InterruptedException unused) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    private final Context context;

    public ServiceIdReader(Context context) {
        this.context = context;
    }

    /**
     * Static accessor the anonymous connection uses to reach this instance's queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdReader reader) {
        return reader.binderQueue;
    }

    @Override
    public final String getId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecryptor.decodeString(new byte[]{}, 133), ByteStringDecoder.decode(new byte[]{}, 143));
        intent.setAction(StringDecryptor.decodeString(new byte[]{}, 106));
        String packageName = this.context.getPackageName();
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 173), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                IBinder take = this.binderQueue.take();
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String string;
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decodeString(new byte[]{}, 235));
                    take.transact(3, obtain, obtain2, 0);
                    // readException rethrows any exception status the remote side wrote, and the
                    // catch below turns it into an empty result.
                    obtain2.readException();
                    string = obtain2.readString();
                } catch (Throwable e) {
                    // The failure path recycles both parcels and unbinds before returning, the
                    // same cleanup the success path does below.
                    obtain.recycle();
                    obtain2.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                obtain.recycle();
                obtain2.recycle();
                this.context.unbindService(this.connection);
                return string;
            } catch (Exception unused) {
            }
        }
        // Reached when bindService returns false or when the wait for the binder throws.
        return "";
    }

}
