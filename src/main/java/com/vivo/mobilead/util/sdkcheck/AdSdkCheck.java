/*
 * Reports whether the version name SdkVersion returns equals a fixed string decoded at runtime
 * with StringDecoder; a null or differing version gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import norbefen.sdk.impl.base.version.SdkVersion;
import app.crypto.strings.StringDecoder;

public class AdSdkCheck {
    /**
     * sdk 版本判断
     */
    public static boolean matchesSdkVersion() {
        String realVersionName = SdkVersion.getVersionName();
        return StringDecoder.decode(new byte[]{}, 196).equals(realVersionName);
    }
}
