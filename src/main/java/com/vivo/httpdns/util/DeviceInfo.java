/*
 * Builds device identity strings from system properties read through SystemProperties, falling
 * back to Build.MODEL or decoded constants when a lookup comes back empty. The methods are static,
 * share no state and may be called in any order, and each property key is decoded on every call.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {

    private static final String tag = null;

    public static String getSerialNumber() {
        // API level 26 and above reads one decoded key with its decoded default, and older levels
        // read another pair.
        if (Build.VERSION.SDK_INT >= 26) {
            return SystemProperties.getString(StringDecoder.decode(new byte[]{}, 194),
                    StringDecoder.decode(new byte[]{}, 53));
        } else {
            return SystemProperties.getString(StringDecryptor.decodeString(new byte[]{}, 133),
                    StringDecryptor.decodeString(new byte[]{}, 34));
        }
    }

    /**
     * A first property is read with an empty default; only if that gives "" is a second one read
     * with Build.MODEL as its default, so an absent second property still yields the model.
     */
    public static String getDeviceModel() {
        String platform = SystemProperties.getString(StringDecoder.decode(new byte[]{}, 77), "");
        if ("".equals(platform)) {
            platform = Build.MODEL;
            platform = SystemProperties.getString(
                    StringDecoder.decode(new byte[]{}, 22), platform);
        }
        // An empty result becomes a decoded constant; otherwise every occurrence of a decoded
        // substring is removed.
        if ("".equals(platform)) {
            platform = StringDecoder.decode(new byte[]{}, 40);
        } else {
            platform = platform.replace(StringDecoder.decode(new byte[]{}, 148), "");
        }
        return platform;
    }

    /**
     * The primary property is used unless it is empty or equals a decoded value; otherwise a
     * second property is read, and Build.MODEL takes over when that one is empty or matches
     * another decoded value. Property values get a decoded prefix unless their lower-cased form
     * already contains a decoded marker, and an empty Build.MODEL ends in the final decoded
     * fallback.
     */
    public static String getRomVersion() {
        String version = SystemProperties.getString(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 82));
        if (!TextUtils.isEmpty(version) && !StringDecryptor.decodeString(new byte[]{}, 188).equals(version)) {
            version = version.toLowerCase().contains(StringDecryptor.decodeString(new byte[]{}, 222)) ? version : StringDecoder.decode(new byte[]{}, 28) + version;
        } else {
            version = SystemProperties.getString(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 119));
            if (StringDecoder.decode(new byte[]{}, 92).equals(version) || TextUtils.isEmpty(version)) {
                version = Build.MODEL;
            } else {
                version = version.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 71)) ? version : StringDecryptor.decodeString(new byte[]{}, 26) + version;
            }
        }
        if (TextUtils.isEmpty(version)) {
            version = StringDecoder.decode(new byte[]{}, 16);
        }
        return version;
    }

    public static class Keys {
        private static final String keyA = null;
        private static final String keyB = null;
        private static final String keyC = null;
        private static final String keyD = null;
        private static final String keyE = null;
        private static final String keyF = null;
        private static final String keyG = null;
        private static final String keyH = null;
    }

    /**
     * Three decoded keys are tried in order with "" as the default, keeping the first non-empty
     * value; a decoded constant is returned only when all three are empty.
     */
    public static String getPlatform() {
        String platform = SystemProperties.getString(StringDecryptor.decodeString(new byte[]{}, 181), "");
        if ("".equals(platform)) {
            platform = SystemProperties.getString(StringDecryptor.decodeString(new byte[]{}, 166), "");
        }
        if ("".equals(platform)) {
            platform = SystemProperties.getString(StringDecoder.decode(new byte[]{}, 11), "");
        }
        if ("".equals(platform)) {
            platform = StringDecryptor.decodeString(new byte[]{}, 130);
        }
        return platform;
    }
}
