/*
 * File helpers for copying a stream into a file, deleting recursively and hashing a file into hex.
 * Each one closes its streams and reports failure through its return value instead of throwing.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Swallows close failures, so cleanup in a finally block cannot replace the result already
     * being returned.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }

    /** Copies the stream into the file (appending when asked), closing the stream; false on failure. */
    public static boolean copyToFile(InputStream in, File file, boolean append) {
        if (in == null || file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            // Missing parent folders are created first; if mkdirs fails, FileOutputStream throws
            // and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copy failed: " + file, e);
            return false;
        } finally {
            // Both streams are closed on every path, so the caller's input stream is used up and
            // closed after this call, even when the copy fails.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /** Deletes a file or a folder with its content. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse. The result reflects only
        // the top-level delete, so a folder whose child could not be removed returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Hex digest of the file with the named algorithm (e.g. MD5, SHA-256), "" when it cannot be read. */
    public static String digest(File file, String algorithm) {
        // A missing file or a folder gives "" without logging; an unknown algorithm name throws
        // inside the try and also gives "".
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed: " + file, e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Masking with 0xff turns negative bytes positive, so each byte prints as exactly two
        // lowercase hex digits; -1 becomes "ff".
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
