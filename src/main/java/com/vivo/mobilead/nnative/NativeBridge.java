package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.AdReportUtil;

/**
 * Tells the SDK's native side that an ad was shown. The native library is not in the tree: the calls
 * are kept as reports.
 */
public final class NativeBridge {
    private NativeBridge() {
    }

    /** The reports of an exposure were made: the native side may send what it holds. */
    public static void flush() {
        AdReportUtil.reportEvent("native", "flush", "", "");
    }

    /** An ad was shown. */
    public static void notifyAdShow() {
        AdReportUtil.reportEvent("native", "adShow", "", "");
    }
}
