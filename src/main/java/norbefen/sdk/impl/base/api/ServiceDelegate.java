/*
 * Mirrors the Android Service lifecycle so a Service can forward each call to an implementation,
 * from onCreate through binding, start commands and memory trimming to onDestroy.
 */
package norbefen.sdk.impl.base.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public interface ServiceDelegate {
    void onStart(Intent intent);

    int handleStartCommand(Intent intent, int flags, int startId);

    boolean onUnbind(Intent intent);

    void onRebind(Intent intent);

    IBinder onBind(Intent intent);

    void onConfigurationChanged(Configuration config);

    void onCreate();

    void onDestroy();

    void onLowMemory();

    void onTrimMemory(int level);
}
