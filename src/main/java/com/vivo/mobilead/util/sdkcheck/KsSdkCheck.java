/*
 * Checks whether KsAdSDK.getSDKVersion() equals a fixed string decoded by StringDecryptor; a null
 * or differing version gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.strings.StringDecryptor;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkCheck {
    /**
     * SDK版本判断
     */
    public static boolean matchesSdkVersion() {
        String realVersionName = KsAdSDK.getSDKVersion();
        return StringDecryptor.decodeString(new byte[]{}, 214).equals(realVersionName);
    }
}
