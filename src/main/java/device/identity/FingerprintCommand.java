package device.identity;

import android.os.Build;

public final class FingerprintCommand extends CommandHost.Handler {

    // the build fingerprint of the device
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        return Build.FINGERPRINT;
    }
}
