package com.heddft;

/**
 * The ad side of the native library: ad decisions and ad lifecycle reports are made in native code.
 */
public class xzvled {
    public static native void WZtgjU();

    public static native boolean TVAELmCxfw(String adType);

    public static native boolean sJFWAxZISRcdUzRAv();

    public static native void HiCzDhJdidTK();

    public static native void Ocgv();

    public static native String VpQMG(String placement);

    public static native boolean LIBXIs(String placement, String slotParam);

    public static native String xISBWf(String slotParam);

    public static native String ufXjfx(String placement, int width, int height, int value1, int value2, int flags);

    public static native String dSCegIzMjhH(String placement);

    public static native void TRuuCAvBicqrV(int adId);

    public static native void nevgtHCsBkHtcF(int adId, int event);

    public static native void LMGWox(String adKey);
}
