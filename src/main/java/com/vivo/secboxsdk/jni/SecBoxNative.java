package com.vivo.secboxsdk.jni;

/** The SecBox native cipher library (not in the tree: calls fail with UnsatisfiedLinkError, which callers catch). */
public final class SecBoxNative {

    static {
        try {
            System.loadLibrary("secbox");
        } catch (Throwable ignored) {
            // the library is not bundled
        }
    }

    private SecBoxNative() {
    }

    public static native byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv);

    public static native byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv);

    public static native byte[] rsaEncrypt(byte[] key);
}
