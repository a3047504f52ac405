package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * What a click on an app ad does: opens the installed app, or the app's store page to get it.
 */
public final class AdClickHandler {
    /** The app was opened. */
    public static final int RESULT_OPENED = 1;
    /** The app's store page was opened. */
    public static final int RESULT_DETAIL = 2;

    private AdClickHandler() {
    }

    /** Whether the ad is an app ad this handler acts for. */
    public static boolean canHandle(AdModel adModel) {
        return AdFlagUtils.isAppAd(adModel);
    }

    /**
     * Handles a click on the ad as handleClick does, unless the listener takes it first; when the click
     * led nowhere, the listener hears it (the view then opens the ad's own page).
     */
    public static int handleClick(Context context, AdModel adModel, AdClickInfo clickInfo, AdLinkListener listener) {
        if (listener != null && listener.onLinkIntercepted(adModel)) {
            return 0;
        }
        int result = handleClick(context, adModel, clickInfo);
        if (result == 0 && listener != null) {
            listener.onLinkClicked(adModel);
        }
        return result;
    }

    /** Handles a click on the ad; returns 1 when the app opened, 2 for its store page, 0 when nothing could be done. */
    public static int handleClick(Context context, AdModel adModel, AdClickInfo clickInfo) {
        if (!canHandle(adModel) || context == null) {
            return 0;
        }
        String packageName = adModel.getActionInfo().getPackageName();
        if (DeepLinkUtil.isAppInstalled(context, packageName)) {
            DeepLinkUtil.launchApp(context, packageName, adModel, null, null, null);
            return RESULT_OPENED;
        }
        if (!TextUtils.isEmpty(adModel.getDeepLink()) && DeepLinkUtil.openDeepLink(context, adModel, null, 0).handled) {
            return RESULT_OPENED;
        }
        DeepLinkUtil.openDetail(context, adModel, clickInfo);
        return RESULT_DETAIL;
    }

    /** A download asked from the ad's page (fromType: where the page is shown); same result as a click. */
    public static int handleDownload(Context context, AdModel adModel, int fromType, AdClickInfo clickInfo) {
        return handleClick(context, adModel, clickInfo);
    }

    /** A view's say in a click on its ad. */
    public interface AdLinkListener {
        /** The click led nowhere: the view opens the ad's own page. */
        void onLinkClicked(AdModel adModel);

        /** Whether the view takes the click itself (the handler then does nothing). */
        boolean onLinkIntercepted(AdModel adModel);
    }
}
