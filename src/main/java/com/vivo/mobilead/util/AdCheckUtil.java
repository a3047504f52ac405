package com.vivo.mobilead.util;

import com.kwad.sdk.api.KsAdSDK;

/**
 * Whether the Kuaishou ad network is there to load ads.
 */
public final class AdCheckUtil {
    private AdCheckUtil() {
    }

    public static boolean isAvailable() {
        return KsAdSDK.getLoadManager() != null;
    }
}
