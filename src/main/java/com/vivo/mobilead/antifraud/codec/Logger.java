/*
 * Wraps android.util.Log with a global on/off flag and a minimum priority, so each public call
 * writes only when the flag is set and the call's priority is not below that minimum. Messages
 * pass through formatMessage, which expands String[] arguments via join, applies String.format and
 * prefixes the current thread id. Both flag and level are static and shared by all callers.
 */
package com.vivo.mobilead.antifraud.codec;

import app.crypto.strings.StringDecryptor;

import android.util.Log;

@SuppressWarnings("unused")
public final class Logger {
    public static String tag = StringDecoder.decode(StringDecryptor.decodeString(new byte[]{}, 26));
    private static boolean enabled = false;
    /**
     * Holds a threshold on Android's priority numbers (2 verbose through 6 error); a call with
     * priority p is written only when level <= p, so the default 5 lets only warn and error pass.
     */
    private static int level = 5;

    private static String formatMessage(String str, Object... objArr) {
        // Swaps each String[] argument in the caller's varargs array for its joined form, because
        // String.format would otherwise print the array's identity rather than its elements.
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            if (obj instanceof String[]) {
                objArr[i] = join((String[]) obj);
            }
        }
        String message = String.format(str, objArr);
        return new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 129))
                .append(Thread.currentThread().getId())
                .append(StringDecryptor.decodeString(new byte[]{}, 191))
                .append(message).toString();
    }

    private static String join(String[] strArr) {
        // An empty array returns a fixed string early, since the code below would read index
        // length - 1, which is -1.
        if (strArr.length == 0) {
            return app.crypto.strings.StringDecoder.decode(new byte[]{}, 47);
        }
        int length = strArr.length;
        StringBuilder sb = new StringBuilder(app.crypto.strings.StringDecoder.decode(new byte[]{-15}, 170));
        // Stops one short so separators fall only between elements: {"a","b","c"} gives prefix, a,
        // separator, b, separator, c, then the suffix.
        for (int i = 0; i < length - 1; i++) {
            sb.append(strArr[i]);
            sb.append(app.crypto.strings.StringDecoder.decode(new byte[]{}, 154));
        }
        sb.append(strArr[length - 1]);
        sb.append(app.crypto.strings.StringDecoder.decode(new byte[]{-30}, 191));
        return sb.toString();
    }

    private static void setEnabled(boolean z) {
        enabled = z;
    }

    private static void setLevel(int i) {
        level = i;
    }

    private static void verbose(String str, String str2, Object... objArr) {
        if (enabled && level <= 2) {
            Log.v(str, formatMessage(str2, objArr));
        }
    }

    // Logs at error level regardless of the enabled flag.
    private static void errorUnconditional(String str, String str2, Object... objArr) {
        if (level <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    public static void debug(String str, String str2, Object... objArr) {
        if (enabled && level <= 3) {
            Log.d(str, formatMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        if (enabled && level <= 4) {
            Log.i(str, formatMessage(str2, objArr));
        }
    }

    public static void warn(String str, String str2, Object... objArr) {
        if (enabled && level <= 5) {
            Log.w(str, formatMessage(str2, objArr));
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (enabled && level <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    public static void printThrowable(Throwable th) {
        // Only the enabled flag is checked here; the level threshold does not apply.
        if (enabled) {
            th.printStackTrace();
        }
    }
}
