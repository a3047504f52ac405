/*
 * Closes any number of streams in turn without throwing, so one failing close never stops the ones
 * after it.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closes streams without letting a failure escape.
 */
public final class IoUtil {

    /**
     * Same as closeQuietly.
     */
    public static void close(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        // Null entries are skipped, and each failure is swallowed before the next close.
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
