package com.vivo.mobilead.antifraud.codec;

import java.io.Closeable;

/**
 * Small helpers of the anti-fraud readers.
 */
public final class Hasher {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }
}
