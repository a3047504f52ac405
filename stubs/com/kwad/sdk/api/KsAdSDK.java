/*
 * Stand-in for Kuaishou's KsAdSDK entry point (outside code): reports the stand-in's version and hands out
 * its ad loader.
 */
package com.kwad.sdk.api;

public class KsAdSDK {
    public static final String SDK_VERSION = "0.0.0-stand-in";
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
