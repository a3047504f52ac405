/*
 * Reads screen metrics, build strings, OAID/VAID ids, the SIM operator, boot time and the
 * WebView's Chrome version through one shared instance built from the first context it is given.
 * Each getter reads live values on every call and caches nothing but the context, and the ones
 * that can fail return 0 or "" instead of throwing.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.vivo.mobilead.oaid.OaidHelper;

/**
 * Facts about the device and its screen, sent with requests.
 */
public class DeviceInfo {
    /**
     * Volatile, so a thread that sees it non-null also sees a fully built instance under the
     * double-checked locking below.
     */
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeps the application context when there is one, so the shared instance does not hold on
        // to the caller's activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getScreenDensity() {
        return metrics().density;
    }

    public int getScreenDpi() {
        return metrics().densityDpi;
    }

    public String getModelName() {
        return Build.MODEL;
    }

    public String getRomVersion() {
        return Build.DISPLAY;
    }

    /** The vendor id (VAID), or "". */
    public String getSecondaryId() {
        String vaid = OaidHelper.getInstance().getVaid();
        return vaid == null ? "" : vaid;
    }

    /** The advertising id (OAID), or "". */
    public String getDeviceId() {
        String oaid = OaidHelper.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    /** 0 unknown, else the SIM operator code (MCC+MNC) as a number. */
    public int getCarrierType() {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager == null ? null : manager.getSimOperator();
            // The operator code is parsed as a whole number, so leading zeros drop ("00101" gives
            // 101), and a non-numeric code throws and is caught as 0.
            return TextUtils.isEmpty(operator) ? 0 : Integer.parseInt(operator);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 1 portrait, 2 landscape, 0 unknown (as in {@link Configuration}). */
    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    /** When the device last booted, in milliseconds since the epoch. */
    public String getBootMark() {
        // Wall-clock now minus the time since boot: at 1,000,000 ms now and 400,000 ms uptime this
        // gives "600000".
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    /** The major version of the system WebView's user agent (its Chrome version), or 0. */
    public int getUaVersion() {
        try {
            String ua = WebSettings.getDefaultUserAgent(context);
            int start = ua.indexOf("Chrome/");
            if (start < 0) {
                return 0;
            }
            start += "Chrome/".length();
            int end = start;
            // Takes only the run of digits right after "Chrome/", so digits 12 followed by a dot
            // give 12.
            while (end < ua.length() && Character.isDigit(ua.charAt(end))) {
                end++;
            }
            // A marker with no digits after it gives 0.
            return end > start ? Integer.parseInt(ua.substring(start, end)) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
