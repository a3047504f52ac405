/*
 * Shared helpers for the anti-fraud code. hash turns text or bytes into a 32-character lowercase
 * hex MD5, encode gives Base64 without line breaks, and isValid asks the context held by
 * ContextHolder whether a permission is granted. readFile loads a whole file as UTF-8 and closes
 * it through closeQuietly. The String form of hash and closeQuietly swallow failures; the byte
 * form of hash, encode and readFile report them as IOException.
 */
package com.vivo.mobilead.antifraud.codec;

import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.ReportPayload;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers of the anti-fraud readers: MD5 hashes, Base64, permission checks, file reads.
 */
public final class Hasher {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Any exception from close is dropped, so a caller in a finally block keeps its own
            // result or exception.
            closeable.close();
        } catch (Exception ignore) {
        }
    }

    /** MD5 of the text (UTF-8) as lowercase hex, or "" when it cannot be computed. */
    public static String hash(String text) {
        // null text gives "" without hashing.
        if (text == null) {
            return "";
        }
        try {
            return hash(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return "";
        }
    }

    /** MD5 of the bytes as lowercase hex. */
    public static String hash(byte[] data) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first; the 0xf mask drops the sign
                // extension, so byte 0xAB (-85) gives a then b, "ab". MD5's 16 bytes therefore
                // give 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a missing MD5 algorithm, is wrapped in an IOException.
            throw new IOException(e);
        }
    }

    /** The bytes in Base64 without line breaks. */
    public static String encode(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("no data");
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Whether the app holds the permission. */
    public static boolean isValid(String permission) {
        // Without a context, or with a null or empty name, the answer is false rather than an
        // exception.
        if (ContextHolder.context == null || permission == null || permission.isEmpty()) {
            return false;
        }
        return ContextHolder.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The file's text (UTF-8). */
    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, so a file of any length is read
            // whole and an empty file gives "".
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Delegates to the payload's own toJson; any JSONException goes to the caller.
     */
    public static JSONObject serialize(ReportPayload payload) throws JSONException {
        return payload.toJson();
    }
}
