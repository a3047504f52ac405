package com.game.sdk.common.tool.util;

import app.bridge.stats.SdkCore;
import app.settings.SettingsManager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Facts of the package and the device that the pay screens read, and the store page. */
public final class Utils {

    private static final String FEATURES_KEY = "features";

    /** The features this package turns on: the comma-separated "features" value of the settings. */
    public static List<String> getFeatureList() {
        List<String> features = new ArrayList<>();
        String value = SettingsManager.getShared().getString(FEATURES_KEY);
        if (TextUtils.isEmpty(value)) {
            return features;
        }
        for (String feature : value.split(",")) {
            if (feature.trim().length() > 0) {
                features.add(feature.trim());
            }
        }
        return features;
    }

    /** The device's region (country) code, upper case; "" when the locale names none. */
    public static String getRegionCode() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /** The package a rating opens in the store: this app's own. */
    public static String getAppraisePackage() {
        Context context = SdkCore.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    /** Opens the store page of the package; false when no activity or store can show it. */
    public static boolean openMarket(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
