package com.shared.core.common.tools.util;

import android.os.Build;

public final class Utils {

    private Utils() {
    }

    /** The phone brand (Build.BRAND), which picks the launch flow; "" when unknown. */
    public static String getLaunchType() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
