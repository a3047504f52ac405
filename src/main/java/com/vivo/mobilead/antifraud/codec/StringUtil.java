/*
 * Reversible hex codec that inverts every byte, plus null-safe string checks, random lowercase
 * strings and a time-based id. decodeText runs hexToBytes and then invertBytes, and encodeText
 * runs the same steps in reverse, so the two undo each other. The blank checks trim first, so a
 * string of only spaces counts as blank.
 */
package com.vivo.mobilead.antifraud.codec;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtil {
    // Hex string -> bytes -> bitwise inversion -> text
    public static String decodeText(String str) {
        // The input must hold an even number of hex digits. An odd length makes hexToBytes read
        // past the end and throw, and a non-hex pair throws NumberFormatException. Example: "bf"
        // gives 0xBF, which inverts to 0x40, the character '@'. The bytes are turned into text
        // with the platform default charset.
        return new String(invertBytes(hexToBytes(str)));
    }

    private static String trimOrNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    private static boolean isNotBlank(String str) {
        return !isEmpty(trimOrNull(str));
    }

    public static String generateId() {
        // The format pattern comes from StringDecoder and is filled with the current epoch millis
        // and a random int in 0..99999. Locale.CHINA fixes how the numbers are formatted whatever
        // the device locale is.
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 20), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static boolean isBlank(String str) {
        return isEmpty(trimOrNull(str));
    }

    private static byte[] invertBytes(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // ~ flips all eight bits, so applying it twice returns the original byte.
            result[i] = (byte) (~data[i]);
        }
        return result;
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        byte[] result = new byte[(length / 2)];
        for (int index = 0; index < length; index += 2) {
            // Each two-character pair is parsed in base 16 and cast to a byte, so "ff" parses to
            // 255 and is stored as -1.
            result[index / 2] = (byte) Integer.parseInt(new String(bytes, index, 2), 16);
        }
        return result;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (byte b : data) {
            int value = b;
            // Adding 256 moves a signed byte into 0..255, so -1 becomes 255. Since a byte is never
            // below -128, this loop runs at most once.
            while (value < 0) {
                value += 256;
            }
            // Values below 16 give only one hex digit, so the StringDecryptor string is appended
            // ahead of that digit.
            if (value < 16) {
                sb.append(StringDecryptor.decodeString(new byte[]{}, 9));
            }
            sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private static String randomLetters(int count) {
        char[] chars = new char[count];
        Random random = new Random();
        for (int index = 0; index < count; index++) {
            // nextInt(26) + 97 gives codes 97..122, which are the ASCII lowercase letters.
            chars[index] = (char) (random.nextInt(26) + 97);
        }
        return new String(chars);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String str, String other) {
        // TextUtils.equals is null-safe and returns true when both arguments are null.
        return TextUtils.equals(str, other);
    }

    // Text -> bitwise inversion -> hex string
    private static String encodeText(String str) {
        // Encoding uses the platform default charset, and the hex digits come out lowercase from
        // Integer.toString with radix 16.
        byte[] data = invertBytes(str.getBytes());
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (byte b : data) {
            int value = b;
            while (value < 0) {
                value += 256;
            }
            if (value < 16) {
                sb.append(StringDecryptor.decodeString(new byte[]{}, 215));
            }
            sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }
}
