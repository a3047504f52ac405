package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;

/**
 * Checks and picks of ad fields.
 */
public final class AdFieldUtil {
    private AdFieldUtil() {
    }

    /** Whether the ad names the app it promotes. */
    public static boolean isValid(AdInfo adInfo) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.getAppName());
    }

    public static String getIconUrl(AdModel adModel) {
        return adModel == null ? "" : adModel.getIconUrl();
    }

    /** The one line that sums up an ad: its title, else its description. */
    public static String getSummary(AdModel adModel) {
        if (adModel == null) {
            return "";
        }
        return TextUtils.isEmpty(adModel.getTitle()) ? adModel.getDescription() : adModel.getTitle();
    }

    /** The ad's own action button text; "" when it has none (the SDK's default texts are not in the tree). */
    public static String getButtonText(Context context, AdModel adModel) {
        if (adModel == null || adModel.getAdInfo() == null) {
            return "";
        }
        return adModel.getAdInfo().getButtonText();
    }

    /** Whether the ad brings its own action button text. */
    public static boolean isButtonTextEnabled(AdInfo adInfo) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.getButtonText());
    }

    /**
     * Which text an action button shows: 1 for an app to download, 2 for an installed app to open, 3 for the
     * ad's own button text, 4 for the fallback text.
     */
    public static int getTextType(Context context, AdModel adModel) {
        if (adModel == null) {
            return 4;
        }
        if (adModel.getActionInfo() != null && !TextUtils.isEmpty(adModel.getActionInfo().getPackageName())) {
            return DeepLinkUtil.isAppInstalled(context, adModel.getActionInfo().getPackageName()) ? 2 : 1;
        }
        return isButtonTextEnabled(adModel.getAdInfo()) ? 3 : 4;
    }

    public static String getTitle(AdModel adModel) {
        return adModel == null ? "" : adModel.getTitle();
    }

    public static String getDesc(AdModel adModel) {
        return adModel == null ? "" : adModel.getDescription();
    }

    /** The ad's own action button colour, "" when it has none. */
    public static String getButtonBgColor(AdModel adModel) {
        return adModel == null || adModel.getAdInfo() == null ? "" : adModel.getAdInfo().getButtonBgColor();
    }

    /** The value a click report carries for the ad: its report key. */
    public static String getReportValue(Context context, AdModel adModel) {
        return adModel == null || adModel.getAdInfo() == null ? "" : adModel.getAdInfo().getReportKey();
    }

    /** Whether the ad is a playable one: it carries a page to play (its interaction url). */
    public static boolean isPlayable(AdModel adModel) {
        return adModel != null && adModel.getInteractInfo() != null
                && !android.text.TextUtils.isEmpty(adModel.getInteractInfo().getUrl());
    }
}
