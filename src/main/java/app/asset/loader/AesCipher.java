/*
 * Decrypts Base64 text with AES (ECB, PKCS5 padding) under a key given in hex, and returns the
 * plain text as UTF-8.
 */
package app.asset.loader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) decryption of Base64 text with a key given in hex. */
public final class AesCipher {

    public static String decryptFromBase64(String base64, String keyHex) throws GeneralSecurityException {
        // Each two hex digits make one key byte, so 32 digits give a 16-byte key; a length AES
        // does not accept makes init throw.
        byte[] key = new byte[keyHex.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(keyHex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
