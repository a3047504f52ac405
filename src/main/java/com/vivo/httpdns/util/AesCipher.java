/*
 * Encrypts and decrypts strings with javax.crypto: encrypt turns the text's default-charset bytes
 * into ciphertext and Base64-encodes it, and decrypt reverses both steps. Both methods build the
 * IV from the raw bytes of the iv string and the key from the secret string through toSecretKey,
 * so the same pair of strings must be passed to both for a round trip to succeed.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final String secretKey = null;
    private static final String iv = null;
    public static final String keyPrefix = null;
    public static final String keySuffix = null;
    public static final String keyAlias = null;

    public static String decrypt(String data, String iv, String secret) throws Exception {
        // Base64.DEFAULT decoding accepts the line breaks that encrypt's Base64.DEFAULT output
        // contains.
        byte[] encrypted1 = Base64.decode(data, Base64.DEFAULT);
        IvParameterSpec param = new IvParameterSpec(iv.getBytes());
        SecretKey sKeySpec = toSecretKey(secret);
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 227));
        cipher.init(Cipher.DECRYPT_MODE, sKeySpec, param);
        byte[] encrypted = encrypted1;

        // Throws if the key, IV or ciphertext do not match what encryption used; the exception is
        // passed to the caller as declared.
        byte[] original = cipher.doFinal(encrypted);

        // Plaintext bytes are turned back into text with the platform default charset, mirroring
        // data.getBytes() in encrypt.
        return new String(original);
    }


    public static String encrypt(String data, String iv, String secret) throws Exception {
        IvParameterSpec param = new IvParameterSpec(iv.getBytes());

        SecretKey sKeySpec = toSecretKey(secret);

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 186));
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, param);
        byte[] encrypted = cipher.doFinal(data.getBytes());

        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static SecretKey toSecretKey(String secretKey) throws NoSuchAlgorithmException {
        byte[] keyBytes = secretKey.getBytes();
        // The key length equals the byte length of the secret in the default charset; an empty
        // secret makes SecretKeySpec throw IllegalArgumentException.
        return new SecretKeySpec(keyBytes, StringDecryptor.decodeString(new byte[]{}, 79));
    }
}
