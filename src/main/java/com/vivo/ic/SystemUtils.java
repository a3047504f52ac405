/*
 * Reads device facts from android.os.Build: whether the manufacturer or the brand matches a fixed
 * name, ignoring case, and the product name.
 */
package com.vivo.ic;

import android.os.Build;

/**
 * Facts about the device.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
