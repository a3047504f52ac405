package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The Pangle ad network the SDK loads its ads through.
 */
public final class AdSdkProvider {
    private AdSdkProvider() {
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /** Whether Pangle is there to load ads. */
    public static boolean isInitialized() {
        return TTAdSdk.getAdManager() != null;
    }
}
