package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Deep links into other apps.
 */
public final class DeepLinkUtil {
    private DeepLinkUtil() {
    }

    /** Whether an installed app can open the deep link. */
    public static boolean canOpen(Context context, String deepLink) {
        if (context == null || TextUtils.isEmpty(deepLink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the package is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the ad's deep link (its deep link info's url, else the ad's deep link). backUrlInfo and scene: where the
     * app should lead back to and the click's scene (the intent carries neither).
     */
    public static ClickResult openDeepLink(Context context, AdModel adModel, BackUrlInfo backUrlInfo, int scene) {
        String url = null;
        if (adModel != null) {
            url = adModel.getDeepLinkInfo() != null ? adModel.getDeepLinkInfo().getUrl() : null;
            if (TextUtils.isEmpty(url)) {
                url = adModel.getDeepLink();
            }
        }
        if (!canOpen(context, url)) {
            return new ClickResult(false, 1, "no app takes the deep link");
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return new ClickResult(true, 0, "");
        } catch (RuntimeException e) {
            return new ClickResult(false, 2, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Opens the app's page in the phone's app store (market: link of its package); the click info is the click that
     * asked for it (the intent does not carry it).
     */
    public static void openDetail(Context context, AdModel adModel, AdClickInfo clickInfo) {
        String packageName = packageOf(adModel);
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no app store on the phone: nothing opens
        }
    }

    /** Starts the installed app of the package (the ad, request, position and scene are the click's). */
    public static void launchApp(Context context, String packageName, AdModel adModel, String requestId,
            String position, String scene) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static String packageOf(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        if (adModel.getActionInfo() != null && !TextUtils.isEmpty(adModel.getActionInfo().getPackageName())) {
            return adModel.getActionInfo().getPackageName();
        }
        return adModel.getLinkInfo() == null ? null : adModel.getLinkInfo().getPackageName();
    }

    /** The switch at index (0: first) of a string of 0/1 digits; 0 when there is none. */
    public static int getBit(String flags, int index) {
        if (flags == null || index < 0 || index >= flags.length()) {
            return 0;
        }
        return flags.charAt(index) == '1' ? 1 : 0;
    }

    /**
     * Opens the ad's landing: its deep link, else its app's store page; the outcome is reported with the
     * position, the play position and the scene. The flags and sources say where the open came from (the
     * intents carry none of them).
     */
    public static void open(Context context, AdModel adModel, boolean fromClick, boolean fromEnd,
            BackUrlInfo backUrlInfo, String posId, int index, int scene, int sourceType, boolean auto,
            String source, int position, boolean closing, int type) {
        if (context == null || adModel == null) {
            return;
        }
        ClickResult result = openDeepLink(context, adModel, backUrlInfo, scene);
        if (!result.handled) {
            openDetail(context, adModel, null);
        }
        AdReportUtil.reportDeepLink(adModel, result.handled ? 0 : 1, result.code, result.reason, posId, position,
                scene, adModel.getAdId());
    }

    /** As open(...) above, without a click type. */
    public static void open(Context context, AdModel adModel, boolean fromClick, boolean fromEnd,
            BackUrlInfo backUrlInfo, String posId, int index, int scene, int sourceType, boolean auto,
            String source, int position, boolean closing) {
        open(context, adModel, fromClick, fromEnd, backUrlInfo, posId, index, scene, sourceType, auto, source,
                position, closing, 0);
    }
}
