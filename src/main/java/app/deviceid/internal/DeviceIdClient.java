/*
 * Holds one shared connection to a device identifier service and fetches identifiers from it.
 * getId binds the service on first use, then blocks the calling background thread for up to three
 * seconds until onServiceConnected stores the proxy and notifies lock, and then calls queryId.
 * queryId sends the caller's package name, a hex digest of its first signing certificate and the
 * requested identifier type; the name and digest are computed once and cached in fields. Binding,
 * timeout and remote failures yield an empty string rather than an exception, while a call on the
 * main thread throws.
 */
package app.deviceid.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdClient {

    /**
     * Set by the connection callbacks and read by getId; null means not yet bound or disconnected.
     */
    public IDeviceIdQuery service;

    public String signatureHash;

    public String packageName;

    /**
     * Monitor that getId waits on and that onServiceConnected notifies after it sets service.
     */
    public final Object lock;

    public ServiceConnection connection;

    private DeviceIdClient() {
        this.service = null;
        this.packageName = null;
        this.signatureHash = null;
        this.lock = new Object();
        this.connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // service is assigned before notify, so a woken waiter sees it non-null.
                DeviceIdClient.this.service = IDeviceIdQuery.Stub.asInterface(service);
                synchronized (DeviceIdClient.this.lock) {
                    DeviceIdClient.this.lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing service makes the next getId bind again.
                DeviceIdClient.this.service = null;
            }
        };
    }

    /**
     * True only when the package exists with a version code of at least 1; a missing package logs
     * the exception and returns false. API 28 and later read the long version code, and older
     * levels read the int field.
     */
    public boolean isPackageInstalled(Context context) {
        try {
            PackageManager localpackageManager = context.getPackageManager();
            String str = StringDecryptor.decrypt(new byte[]{}, 207);
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo packageInfo = localpackageManager.getPackageInfo(str, 0);
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1L) {
                    return true;
                }
                return false;
            } else {
                PackageInfo packageInfo = localpackageManager.getPackageInfo(str, 0);
                if (packageInfo != null && packageInfo.versionCode >= 1) {
                    return true;
                }
                return false;
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return false;
    }

    public final String queryId(Context context, String idType)throws RemoteException {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        // If no signature or digest is available, null is cached, and the next call computes again
        // because isEmpty is true for null.
        if (TextUtils.isEmpty(this.signatureHash)) {
            String str2 = null;
            Signature[] signatures;
            try {
                signatures = context.getPackageManager()
                        .getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException NameNotFoundException) {
                NameNotFoundException.printStackTrace();
                signatures = null;
            }
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                String algorithm = StringDecoder.decode(new byte[]{}, 4);
                byte[] signatureByteArray = signature.toByteArray();

                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        byte[] digestBytes = messageDigest.digest(signatureByteArray);
                        StringBuilder sb = new StringBuilder();
                        for (byte data : digestBytes) {
                            // OR-ing 256 forces three hex digits, so the substring keeps two with
                            // a leading zero: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives
                            // 511, "1ff", then "ff".
                            sb.append(Integer.toHexString((data & 255) | 256).substring(1, 3));
                        }
                        str2 = sb.toString();
                    }
                } catch (NoSuchAlgorithmException NoSuchAlgorithmException) {
                    NoSuchAlgorithmException.printStackTrace();
                }
            }
            this.signatureHash = str2;
        }

        // the query call is only available on the remote proxy
        String deviceId = ((IDeviceIdQuery.Stub.Proxy2) this.service).queryDeviceId(packageName, signatureHash, idType);
        // A null or empty reply becomes an empty string, so callers never receive null.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    public synchronized String getId(Context context, String idType) {
        // Waiting on the main thread is refused because ServiceConnection callbacks arrive there,
        // so the wait below could only end by timing out after 3000 ms.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                StringDecryptor.decrypt(new byte[]{}, 42));
        }

        if (this.service == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 235), StringDecryptor.decrypt(new byte[]{}, 132)));
            intent.setAction(StringDecryptor.decrypt(new byte[]{}, 4));
            // If bindService returns false, no callback will come, so the wait is skipped and the
            // null check below returns an empty string.
            if (context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
                synchronized (this.lock) {
                    try {
                        // If onServiceConnected runs before this wait begins, its notify is
                        // missed; the wait then times out after 3000 ms, and the check below still
                        // finds service set.
                        this.lock.wait(3000);
                    } catch (InterruptedException InterruptedException) {
                        InterruptedException.printStackTrace();
                    }
                }
            }

            if (this.service == null) {
                return "";
            } else {
                try {
                    return queryId(context, idType);
                } catch (RemoteException RemoteException) {
                    RemoteException.printStackTrace();
                }
            }
        } else {
            try {
                return queryId(context, idType);
            } catch (RemoteException RemoteException) {
                RemoteException.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The holder creates the single shared instance when Holder is first used, and DeviceIdSdk
     * uses that instance.
     */
    public static class Holder {

        public static final DeviceIdClient INSTANCE = new DeviceIdClient();

    }
}
