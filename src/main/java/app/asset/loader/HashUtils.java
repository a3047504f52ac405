/*
 * Hashes the UTF-8 bytes of a text with MD5 and writes the 16-byte result as 32 lower-case hex
 * characters. hashToHex is an alias of md5Hex.
 */
package app.asset.loader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of text, written as lower-case hex. */
public final class HashUtils {

    public static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns null into "null", so md5Hex(null) hashes those four characters
            // instead of throwing.
            byte[] hash = digest.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte gives two digits, high nibble first. Masking with 0xf drops sign
                // extension, so byte -1 (0xff) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String hashToHex(String text) {
        return md5Hex(text);
    }
}
