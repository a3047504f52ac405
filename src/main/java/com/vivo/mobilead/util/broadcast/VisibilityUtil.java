package com.vivo.mobilead.util.broadcast;

import android.app.Activity;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdReportUtil;

/**
 * Screen/app visibility events for a shown ad: its listeners are kept under the ad's id in the broadcast manager.
 */
public final class VisibilityUtil {
    private VisibilityUtil() {
    }

    /** The listener hears the visibility events while the ad is shown. */
    public static void registerListener(AdModel adModel, VisibilityListener listener) {
        if (adModel == null || listener == null) {
            return;
        }
        BroadcastManager manager = BroadcastManager.getInstance();
        if (!manager.hasListener(adModel.getAdId(), listener)) {
            manager.addListener(adModel.getAdId(), listener);
        }
        manager.startListening(adModel.getAdId());
    }

    public static void unregisterListener(AdModel adModel) {
        if (adModel != null) {
            BroadcastManager.getInstance().removeListenerKey(adModel.getAdId());
        }
    }

    /** The ad is gone: its listeners hear no more. */
    public static void onAdDismiss(AdModel adModel) {
        unregisterListener(adModel);
    }

    /** Same as registerListener. */
    public static void register(AdModel adModel, VisibilityListener listener) {
        registerListener(adModel, listener);
    }

    /** A visibility change while the ad's page is shown in the activity: reported. */
    public static void handleMessage(StateMessage message, AdModel adModel, Activity activity) {
        if (message == null || adModel == null) {
            return;
        }
        AdReportUtil.reportEvent("visibility", message.getAction(), adModel.getAdId(),
                activity == null ? "" : activity.getClass().getName());
    }
}
