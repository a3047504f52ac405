/*
 * Builds a device-fingerprint string for anti-fraud use by running several root and emulator
 * probes and joining one encoded flag per probe. isEmulator calls the private probes in a fixed
 * order: su binary paths, a keyword scan of one file's contents, root-related paths, a list match
 * on the first argument, a comparison of android.os.Build fields with decoded values, and a
 * generic-name test on the second argument. Each probe catches its own exceptions and reports
 * false, so a failed probe looks the same as a negative result. The only shared state is the
 * static path, name and keyword tables.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.mobilead.antifraud.codec.Hasher;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

public final class EmulatorDetector {
    private static final String[] emulatorNames = {};

    private static String prefix = "";

    /**
     * Concatenates one encoded flag per check, in a fixed order.
     */
    public static String isEmulator(String str, String str2) {
        // The order of terms is the output format: su binary, file keyword, root files, a constant
        // false, name match, Build match, generic name; reordering them shifts every position a
        // reader of the string relies on. A null str gives false through equalsIgnoreCase(null),
        // and a null str2 throws inside isGenericName, which is caught there as false.
        return boolText(hasSuBinary()) + boolText(hasKeywordInFile()) + boolText(hasRootFiles())
                + boolText(false) + boolText(isEmulatorName(str))
                + boolText(StringDecryptor.decode(new byte[]{}, 238).equals(Build.BOARD)
                || StringDecoder.decode(new byte[]{}, 54).equals(Build.BOOTLOADER)
                || StringDecoder.decode(new byte[]{}, 208).equals(Build.BRAND)
                || StringDecryptor.decode(new byte[]{}, 41).equals(Build.DEVICE)
                || StringDecryptor.decode(new byte[]{}, 59).equals(Build.MODEL)
                || StringDecryptor.decode(new byte[]{}, 134).equals(Build.PRODUCT)
                || StringDecryptor.decode(new byte[]{}, 172).equals(Build.HARDWARE))
                + boolText(isGenericName(str2));
    }

    /**
     * Maps true and false to two separate decoded tokens, so each check contributes exactly one
     * token.
     */
    private static String boolText(boolean z) {
        if (z) {
            return StringDecryptor.decode(new byte[]{}, 78);
        }
        return StringDecryptor.decode(new byte[]{}, 239);
    }

    private static final String[] suPaths = {};

    private static boolean hasSuBinary() {
        try {
            // Stops at the first path that exists; a SecurityException from File.exists is caught
            // below and counted as false.
            for (String str : suPaths) {
                if (new File(str).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    private static boolean isEmulatorName(String str) {
        try {
            for (String str2 : emulatorNames) {
                if (str2.equalsIgnoreCase(str)) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    private static final String[] rootPaths = {};

    private static boolean hasRootFiles() {
        try {
            for (String str : rootPaths) {
                if (new File(str).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    private static boolean isSupported() {
        return false;
    }

    private static final String[] keywords = {};

    private static boolean hasKeywordInFile() {
        try {
            File file = new File(StringDecryptor.decode(new byte[]{}, 233));
            if (file.exists() && file.canRead()) {
                // The buffer size comes from file.length() cast to int, and a single read call may
                // fill only part of it, leaving trailing zero bytes in the decoded text.
                byte[] bArr = new byte[(int) file.length()];
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    inputStream.read(bArr);
                    // Decodes with the platform default charset.
                    String str = new String(bArr);
                    for (String str2 : keywords) {
                        if (str.contains(str2)) {
                            // Closes here because the early return skips the close after the try.
                            Hasher.closeQuietly(inputStream);
                            return true;
                        }
                    }
                } catch (Exception unused2) {
                } catch (Throwable th) {
                    Hasher.closeQuietly(inputStream);
                    throw th;
                }
                Hasher.closeQuietly(inputStream);
            }
        } catch (Throwable unused) {
        }
        return false;
    }

    private static boolean isGenericName(String str) {
        try {
            // toLowerCase uses the default locale, so the comparison can depend on device language
            // settings.
            if (str.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 29))) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    private static boolean isEmulatorBuild() {
        return StringDecoder.decode(new byte[]{}, 127).equals(Build.BOARD)
                || StringDecoder.decode(new byte[]{}, 62).equals(Build.BOOTLOADER)
                || StringDecoder.decode(new byte[]{}, 37).equals(Build.BRAND)
                || StringDecoder.decode(new byte[]{}, 253).equals(Build.DEVICE)
                || StringDecoder.decode(new byte[]{}, 5).equals(Build.MODEL)
                || StringDecryptor.decode(new byte[]{}, 209).equals(Build.PRODUCT)
                || StringDecryptor.decode(new byte[]{}, 39).equals(Build.HARDWARE);
    }
}
