/*
 * Compares the version reported by TTAdSdk's ad manager with a fixed string decoded by
 * StringDecryptor, returning true only on an exact match.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.strings.StringDecryptor;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkCheck {
    /**
     * SDK版本判断
     */
    public static boolean matchesSdkVersion() {
        String realVersionName = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecryptor.decodeString(new byte[]{}, 236).equals(realVersionName);
    }
}
