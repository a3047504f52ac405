package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's KsAdSDK entry point (outside code): reports the stand-in's version.
 */
public class KsAdSDK {
    public static final String SDK_VERSION = "0.0.0-stand-in";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
