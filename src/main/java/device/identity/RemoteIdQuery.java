/*
 * Binds to a vendor service by component and action and waits a fixed time for the connection. It
 * then sends a raw Binder transaction carrying this app's package name, a hex digest of its first
 * signing certificate and a looked-up string, and reads one string back. The ServiceConnection
 * sets remoteService on the main thread, and queryIdBlocking reads it after sleeping, so a result
 * depends on the connection arriving within the wait.
 */
package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.security.MessageDigest;

public class RemoteIdQuery {
    public final Context context;
    public BinderHolder remoteService;
    /**
     * Lowercase hex of the digest of the first signature, computed once per instance. It stays
     * null when signatures or the digest are unavailable, and the next call then tries again.
     */
    public String cachedSignature;
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remoteService = new BinderHolder(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remoteService = null;
        }
    };

    public RemoteIdQuery(Context context) {
        String unusedValue = (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]);
        this.context = context;
    }

    /**
     * Writes the request parcel in a fixed order: interface token, package name, signature digest,
     * then pkg. The remote side reads the fields in that same order. Returns the reply string, or
     * null on any exception.
     */
    public final String transactIdQuery(BinderHolder svc, String pkg) {
        String appId = context.getPackageName();
        if (cachedSignature == null) {
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager()
                        .getPackageInfo(appId, PackageManager.GET_SIGNATURES)
                        .signatures;
            } catch (Exception ingored) {
            }
            cachedSignature = null;
            if ((signatures != null) && (signatures.length > 0)) {
                Signature sig = signatures[0];
                byte[] rawSig = sig.toByteArray();
                try {
                    MessageDigest sha = MessageDigest.getInstance((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
                    if (sha != null) {
                        byte[] digest = sha.digest(rawSig);
                        StringBuilder hex = new StringBuilder();
                        for (byte b : digest) {
                            int byteVal = b & 0xFF;
                            // OR-ing with 0x100 forces a three-digit hex string, so substring(1,
                            // 3) keeps two digits with any leading zero. For byte 0x0A, 0x10A
                            // gives "10a", which becomes "0a".
                            hex.append(Integer.toHexString(byteVal | 0x100).substring(1, 3));
                        }
                        cachedSignature = hex.toString();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        Parcel input = Parcel.obtain();
        Parcel output = Parcel.obtain();
        String resultVal = null;
        try {
            input.writeInterfaceToken((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
            input.writeString(appId);
            input.writeString(cachedSignature);
            input.writeString(pkg);
            // Transaction code 1 with flags 0 is a synchronous call. readException rethrows an
            // exception sent by the remote side, and the catch turns that into a null result.
            svc.binder.transact(1, input, output, 0);
            output.readException();
            resultVal = output.readString();
        } catch (Exception e) {
            String err = (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]);
        } finally {
            // Both parcels go back to the pool on every path.
            input.recycle();
            output.recycle();
        }
        return resultVal;
    }

    /**
     * Throws IllegalStateException on the main thread, because it sleeps while the connection
     * callback that sets remoteService is delivered there. Returns the same string it passes to
     * the callback, or null.
     */
    public String queryIdBlocking(OaidFetcher.OaidCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        }
        final String vendorPkg = (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]);
        final String vendorCls = (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]);
        final String vendorAction = (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]);
        boolean doUnbind = false;
        String collected = null;
        try {
            Intent bindIntent = new Intent();
            bindIntent.setComponent(new ComponentName(vendorPkg, vendorCls));
            bindIntent.setAction(vendorAction);

            if (context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)) {
                doUnbind = true;
                try {
                    // A fixed three-second wait takes the place of a signal. If the service
                    // connects later than that, remoteService is still null and no callback is
                    // made.
                    SystemClock.sleep(3000);
                } catch (Exception ignored) {

                }
                if (remoteService != null) {
                    collected = transactIdQuery(remoteService, (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
                    if (callback != null) {
                        callback.onResult(collected);
                    }
                }
            }
            return collected;
        } catch (Throwable t) {
            String trace = (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]);
        } finally {
            // Unbinds only when bindService returned true, which is the only case with a binding
            // to release.
            if (doUnbind) {
                context.unbindService(connection);
            }
        }
        return collected;
    }
}
