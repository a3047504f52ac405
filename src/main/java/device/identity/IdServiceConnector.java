/*
 * Binds a service whose action and package come from PglStrings.lookup, waits for its binder,
 * reads the id through RemoteIdProxy, hands it to the callback and unbinds. The connection
 * callback passes the binder to the caller's thread through the one-slot queue.
 */
package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Binds the vendor id service, reads the id through RemoteIdProxy and unbinds.
 */
public class IdServiceConnector {
    public final Context context;

    /**
     * Capacity one, so offer drops a second binder from a reconnect while the first is still
     * queued.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public IdServiceConnector(Context context) {
        this.context = context;
    }

    public void bindAndFetch(OaidFetcher.OaidCallback callback) {
        Intent intent = new Intent((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        intent.setPackage((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        // If the bind is refused, the method returns at once and the callback is never called.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return;
        }
        try {
            // take blocks with no time limit until onServiceConnected runs, and Android delivers
            // that callback on the main thread, so this method must be called off the main thread.
            String result = new RemoteIdProxy(binderQueue.take()).readRemoteId();
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Exception ignored) {
        } finally {
            // Runs after any outcome of a successful bind. An exception from the proxy only means
            // the callback is skipped.
            context.unbindService(connection);
        }
    }
}
