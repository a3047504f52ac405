/*
 * Encrypts each account's cookie string with AES-GCM under one key per install, storing the result
 * Base64-encoded in private preferences under "c_" plus the account, beside the last account name.
 * encrypt and decrypt both get the key through secret, and the first call to reach it creates the
 * key that every later call uses.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Keeps each account's web cookies in the app's private preferences, AES-GCM encrypted. */
public final class CookieEncryptUtil {

    private static final String PREFS = "union_account_cookies";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST = "last_account";

    private CookieEncryptUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * On first use this makes a random 16-byte AES-128 key and stores it Base64-encoded in the
     * same preferences. apply writes in the background, but the in-memory preferences already hold
     * the key for the next call.
     */
    private static SecretKeySpec secret(Context context) {
        SharedPreferences sp = prefs(context);
        String stored = sp.getString(KEY_SECRET, null);
        byte[] key;
        if (stored == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            sp.edit().putString(KEY_SECRET, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        if (context == null || account == null || cookie == null) {
            return false;
        }
        // A fresh random 12-byte nonce is made on every call and stored in front of the
        // ciphertext, because decrypt needs it and GCM must not reuse a nonce under one key.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secret(context), new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        // Stored layout is the nonce followed by the ciphertext and its 16-byte tag; a 5-byte
        // cookie gives 12 + 5 + 16 = 33 bytes before Base64.
        byte[] all = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(data, 0, all, iv.length, data.length);
        // commit writes synchronously, so the returned boolean tells whether the value reached
        // storage.
        return prefs(context).edit().putString("c_" + account, Base64.encodeToString(all, Base64.NO_WRAP)).commit();
    }

    /** The account's saved cookie string, "" when none is saved. */
    public static String decrypt(Context context, String account) throws Exception {
        if (context == null || account == null) {
            return "";
        }
        String stored = prefs(context).getString("c_" + account, null);
        if (stored == null) {
            return "";
        }
        byte[] all = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are read back as the nonce. doFinal decrypts the rest and checks the
        // tag, throwing when the data or the key does not match.
        cipher.init(Cipher.DECRYPT_MODE, secret(context), new GCMParameterSpec(128, all, 0, 12));
        byte[] data = cipher.doFinal(all, 12, all.length - 12);
        return new String(data, StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String account) {
        if (context != null) {
            prefs(context).edit().putString(KEY_LAST, account).apply();
        }
    }

    public static String getLastAccount(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_LAST, "");
    }
}
