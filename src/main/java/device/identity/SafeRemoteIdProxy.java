/*
 * Wraps a RemoteIdProxy built on the given binder and turns every failure of its remote read into
 * null.
 */
package device.identity;

import android.os.IBinder;

/**
 * RemoteIdProxy that answers null instead of failing.
 */
public final class SafeRemoteIdProxy {
    public final RemoteIdProxy proxy;

    public SafeRemoteIdProxy(IBinder binder) {
        this.proxy = new RemoteIdProxy(binder);
    }

    public String readRemoteIdSafe() {
        try {
            return proxy.readRemoteId();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
