package com.platform.device.info.process.util;

import android.os.Process;

/**
 * Facts about the running process.
 */
public final class Utils {

    private Utils() {
    }

    /** The id of this process, as text. */
    public static String getPid() {
        return String.valueOf(Process.myPid());
    }
}
