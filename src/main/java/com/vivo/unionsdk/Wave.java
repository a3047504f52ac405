package com.vivo.unionsdk;

import com.vivo.unionsdk.utils.LOG;

/** Request signing, done by the union SDK's native library (the library is not in the tree). */
public final class Wave {

    private static boolean loaded;

    private Wave() {
    }

    public static synchronized void init() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("wave");
            loaded = true;
        } catch (Throwable e) {
            LOG.e("Wave", "native signing library not loaded", e);
        }
    }

    public static native long waveStringNet(String data);
}
