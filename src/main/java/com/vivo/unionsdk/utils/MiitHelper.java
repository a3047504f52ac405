package com.vivo.unionsdk.utils;

/** Whether the device-id (MSA OAID) library, which needs its supplier config in assets, is bundled. */
public final class MiitHelper {

    private MiitHelper() {
    }

    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
