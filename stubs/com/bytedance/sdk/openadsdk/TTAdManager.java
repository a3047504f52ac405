package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTAdManager (outside code): reports the stand-in's version.
 */
public class TTAdManager {
    public static final String SDK_VERSION = "0.0.0-stand-in";

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
