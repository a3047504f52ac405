/*
 * Hashes a string's default-charset bytes with the MessageDigest algorithm named by the decoded
 * constant and returns the digest as lowercase hex, two characters per byte.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.StringDecryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static final String md5Hex(String sourceStr) throws NoSuchAlgorithmException {
        char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = sourceStr.getBytes();
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decodeString(new byte[]{76, 87, 108, 99, 10}, 96));
            md.update(bytes);
            byte[] messageDigest = md.digest();
            char[] cs = new char[(messageDigest.length * 2)];
            int k = 0;
            for (byte byte0 : messageDigest) {
                int k2 = k + 1;
                // The high nibble goes first, and the mask keeps sign extension out: byte 0xAF
                // gives 'A' then 'F', lowered to "af".
                cs[k] = HEX_CHARS[byte0 >>> 4 & 15];
                k = k2 + 1;
                cs[k2] = HEX_CHARS[byte0 & 15];
            }
            return new String(cs).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
