/*
 * Gates two error-reporting paths on remote configuration. UclSHLWM queues the message in the
 * shared RemoteLogger unless a config value matches a decoded constant, and it ignores the code.
 * XAZFP sends both code and message to the native BqrCp only when a similar check passes and
 * SdkCore reports remote readiness.
 */
package com.zenralia;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.bridge.stats.SdkCore;
import app.logging.RemoteLogger;

public class clfmyu {
    public static native void BqrCp(int code, String message);

    public static void UclSHLWM(int code, String message) {
        // A null remote config counts as enabled, so the message is queued. A missing key compares
        // as the empty default.
        if (SdkCore.getInstance().getRemoteConfig() == null || !SdkCore.getInstance().getRemoteConfig().getConfigValue(StringDecryptor.decodeString(new byte[0], 113), "").equals(StringDecryptor.decodeString(new byte[0], 234))) {
            RemoteLogger.getShared().enqueue(message);
        }
    }

    public static void XAZFP(int code, String message) {
        try {
            // Both conditions must hold: the config check passes or the config is absent, and
            // isRemoteReady returns true.
            if ((SdkCore.getInstance().getRemoteConfig() == null || !SdkCore.getInstance().getRemoteConfig().getConfigValue(StringDecryptor.decodeString(new byte[0], 99), "").equals(StringDecoder.decode(new byte[]{-13}, 195))) && SdkCore.getInstance().isRemoteReady()) {
                BqrCp(code, message);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
