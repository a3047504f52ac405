/*
 * Binds to a service named by an explicit package and class, takes the first binder from a
 * one-slot queue, and passes the string read through SafeRemoteIdProxy to the callback. The take()
 * call blocks until the main-thread connection callback delivers a binder, so this must be called
 * off the main thread.
 */
package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class IntentIdReader {
    public final Context context;

    public SafeRemoteIdProxy remoteIdProxy;

    /**
     * With one slot, offer drops any later binder instead of blocking the connection callback.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            binderQueue.offer(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    public IntentIdReader(Context context) {
        this.context = context;
    }

    public void queryIdFromIntent(OaidFetcher.OaidCallback callback) {
        Intent intent = new Intent();
        intent.setClassName((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]), (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        // If binding fails, nothing is reported and the callback is not called.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                remoteIdProxy = new SafeRemoteIdProxy(binderQueue.take());
                if (remoteIdProxy != null) {
                    String result = remoteIdProxy.readRemoteIdSafe();
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            } catch (Throwable ignored) {
            }
            // Sits after the try, so unbinding happens both after a successful read and after any
            // caught Throwable.
            context.unbindService(connection);
        }
    }
}
