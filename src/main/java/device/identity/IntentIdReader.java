package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class IntentIdReader {
    public final Context context;

    public SafeRemoteIdProxy remoteIdProxy;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            remoteIdProxy = new SafeRemoteIdProxy(iBinder);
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
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                if (remoteIdProxy != null) {
                    String result = remoteIdProxy.readRemoteIdSafe();
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            } catch (Throwable ignored) {
            }
            context.unbindService(connection);
        }
    }
}
