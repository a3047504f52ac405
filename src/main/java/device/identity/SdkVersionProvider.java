package device.identity;

import android.os.Build;

public final class SdkVersionProvider extends CommandHost.Handler {

    // Android API level of the device
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        return Build.VERSION.SDK_INT;
    }
}
