package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Checks of an ad before a click is handled.
 */
public final class AdCheckUtil2 {
    private AdCheckUtil2() {
    }

    /** The click flag of a click on the ad's page: whether the click counts (there is an ad to act for). */
    public static boolean getClickFlag(AdModel adModel) {
        return adModel != null;
    }
}
