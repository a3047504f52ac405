/*
 * Prints a message to the app log only while the static enabled flag is set; a null message is
 * replaced by a fixed encoded text.
 */
package com.vivo.mobilead.rom;

import app.logging.LogPrinter;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

public final class DebugLog {
    private static boolean enabled;

    public static void log(Object log) {
        if (!enabled) {
            return;
        }
        String logContent;
        if (log == null) {
            logContent = StringDecryptor.decodeString(new byte[] {}, 83).toString();
        } else {
            logContent = log.toString();
        }

        LogPrinter.print(StringDecoder.decode(new byte[] {}, 13), logContent);
    }
}
