/*
 * Binds to an external service, takes the service binder from a queue, reads a string through
 * RemoteIdProxy and passes it to the callback. The anonymous ServiceConnection puts binders into
 * binderQueue, and queryIdFromService takes them out. Connection callbacks arrive on the main
 * thread, so the query has to run on another thread, or take() would never return.
 */
package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class BoundServiceIdReader {
    public final Context context;

    /**
     * The capacity only limits the queue. put blocks when the queue is full, and an exception from
     * put is swallowed.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public BoundServiceIdReader(Context context) {
        this.context = context;
    }

    /**
     * Returns without calling the callback on API level 28, on level 33 or later, and when
     * bindService fails. The callback may be null.
     */
    public void queryIdFromService(OaidFetcher.OaidCallback callback) {
        if (Build.VERSION.SDK_INT == 28) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        // The package lookup's result and any exception are discarded, and binding goes ahead
        // either way.
        try {
            context.getPackageManager().getPackageInfo(
                    (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]), 0);
        } catch (Exception ignored) {
        }

        Intent intent = new Intent((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        intent.setPackage((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));

        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until onServiceConnected queues a binder. If no connection is made, this
                // waits with no timeout.
                IBinder aidlBinder = binderQueue.take();
                RemoteIdProxy aidlWrapper = new RemoteIdProxy(aidlBinder);
                String result = aidlWrapper.readRemoteId();
                if (callback != null) {
                    callback.onResult(result);
                }
            } catch (Exception ignored) {
            } finally {
                // Unbinds whether the read returned or threw. Exceptions from the read are
                // swallowed, and in that case the callback is not called.
                context.unbindService(connection);
            }
        }
    }
}
