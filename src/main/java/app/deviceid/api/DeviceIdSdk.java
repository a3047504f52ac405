/*
 * Static entry points: init records whether the identifier service's package is installed, and
 * isSupported and getOuid both throw until init has run.
 */
package app.deviceid.api;

import android.content.Context;

import app.deviceid.internal.DeviceIdClient;
import app.deviceid.internal.SdkState;

public class DeviceIdSdk {

    public static boolean isSupported() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Hands the application context to the shared client, which binds the service and must be
        // called off the main thread.
        return DeviceIdClient.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }

    public static void init(Context context) {
        SdkState.supported = DeviceIdClient.Holder.INSTANCE.isPackageInstalled(context.getApplicationContext());
        SdkState.initialized = true;
    }

}
