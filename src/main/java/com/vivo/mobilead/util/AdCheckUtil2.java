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

    /** Whether the ad shows products (a dynamic product ad): its material has more than one image. */
    public static boolean isDpa(AdModel adModel) {
        return adModel != null && adModel.getMaterial() != null && adModel.getMaterial().getImages() != null
                && adModel.getMaterial().getImages().size() > 1;
    }

    /** Whether the ad is rendered as a GDT ad (its render type is the GDT source). */
    public static boolean isGdt(AdModel adModel) {
        return adModel != null && adModel.getRenderType() == com.vivo.mobilead.response.constants.AdSdkConstants.AD_SOURCE;
    }

    /** Whether a click on the ad starts its app's download at once: an app ad whose app is not installed. */
    public static boolean isAutoDownload(AdModel adModel) {
        android.content.Context context = com.vivo.mobilead.manager.AdSdkManager.getInstance().getContext();
        return AdFlagUtils.isAppAd(adModel)
                && !DeepLinkUtil.isAppInstalled(context, adModel.getActionInfo().getPackageName());
    }
}
