package com.vivo.mobilead.response.constants;

/**
 * Which ad network served an ad (the tree holds no clear value for them: these are the stand-in's own).
 */
public final class AdSdkConstants {
    /** vivo's own ads. */
    public static final int SDK_OWN = 1;
    public static final int SDK_TT = 2;
    /** Tencent GDT, whose express video ads NativeExpressVideoAd loads. */
    public static final int AD_SOURCE = 3;
    /** The source its own web pages' click reports name: vivo's own. */
    public static final int REPORT_SOURCE = SDK_OWN;
    /** Kuaishou (an Integer: its callers unbox it). */
    public static final Integer KS_SDK = 4;

    private AdSdkConstants() {
    }
}
