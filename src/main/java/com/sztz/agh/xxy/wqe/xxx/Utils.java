package com.sztz.agh.xxy.wqe.xxx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shell's packaging parameters (channel, flags, fields added to every report), held by key.
 * A text never set reads as "", a flag never set as 0, except the ad switch, which is on (1) until set.
 */
public final class Utils {
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_LOG = "log";
    public static final String KEY_AD = "ad";
    public static final String KEY_RESTRICT = "restrict";
    public static final String KEY_ASSET_SEED = "asset_seed";
    public static final String KEY_BASE = "base";
    public static final String KEY_OPTIONAL = "optional";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_COMMON = "common";
    public static final String KEY_PRIMARY = "primary";
    public static final String KEY_SECONDARY = "secondary";
    public static final String KEY_TERTIARY = "tertiary";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_HASH = "hash";
    public static final String KEY_PAGE_CODE = "page_code";
    public static final String KEY_PAGE_NAME = "page_name";

    private static final Map<String, String> params = new ConcurrentHashMap<>();

    /** Sets a parameter; a null value removes it. */
    public static void TBEmPNcHtjqctJiG(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** The parameter under key, or defaultValue when it is not set. */
    public static String getChannel(String key, String defaultValue) {
        String value = key == null ? null : params.get(key);
        return value == null ? defaultValue : value;
    }

    private static String text(String key) {
        return getChannel(key, "");
    }

    private static int flag(String key, int defaultValue) {
        String value = params.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getChannel() {
        return text(KEY_CHANNEL);
    }

    public static String getCurrentChannel() {
        return text(KEY_CHANNEL);
    }

    /** The channel, as reported to the attribution SDK. */
    public static String FsHlIbsgzRrs() {
        return text(KEY_CHANNEL);
    }

    public static int getLogFlag() {
        return flag(KEY_LOG, 0);
    }

    /** The debug flag: 1 when logs/debug mode are on. */
    public static int PADGRwvP() {
        return flag(KEY_LOG, 0);
    }

    /** The ad switch: 0 when ads are off. */
    public static int VHlwdYFQHCvSZyCmoWB() {
        return flag(KEY_AD, 1);
    }

    public static int getRestrictFlag() {
        return flag(KEY_RESTRICT, 0);
    }

    public static String getAssetSeed() {
        return text(KEY_ASSET_SEED);
    }

    public static String getBaseParam() {
        return text(KEY_BASE);
    }

    public static String getOptionalParam() {
        return text(KEY_OPTIONAL);
    }

    public static String getExtraParam() {
        return text(KEY_EXTRA);
    }

    public static String getCommonParam() {
        return text(KEY_COMMON);
    }

    public static String getPrimaryParam() {
        return text(KEY_PRIMARY);
    }

    public static String getSecondaryParam() {
        return text(KEY_SECONDARY);
    }

    public static String getTertiaryParam() {
        return text(KEY_TERTIARY);
    }

    /** The package name reported with events. */
    public static String WlRojHy() {
        return text(KEY_PACKAGE);
    }

    /** The package hash reported with events. */
    public static String IlWBlTpyvHU() {
        return text(KEY_HASH);
    }

    /** The page code reported with events. */
    public static String uzPGNFeYOyEnRXJVfT() {
        return text(KEY_PAGE_CODE);
    }

    /** The page name reported with events. */
    public static String xinYWnHWSXRMmikzxVWH() {
        return text(KEY_PAGE_NAME);
    }
}
