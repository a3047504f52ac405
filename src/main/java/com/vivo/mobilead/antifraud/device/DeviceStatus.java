/*
 * Answers true when reports should wait: no shared context, no connectivity service, no connected
 * active network, or background data restricted for this app on Android N and later. Any exception
 * also counts as restricted, so a failed check leads callers not to send.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * Whether the device may not send reports now: no network, or background data restricted (Data Saver).
 */
public final class DeviceStatus {

    public static boolean isRestricted() {
        Context context = ContextHolder.context;
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return true;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return true;
            }
            // getRestrictBackgroundStatus exists only from API 24, so the short-circuit keeps
            // older devices from calling it; on those devices a connected network means not
            // restricted.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        } catch (Exception e) {
            return true;
        }
    }
}
