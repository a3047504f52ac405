/*
 * Decodes one cached image at a reduced sample size and reports the result to the callback on the
 * thread that runs this task.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

/**
 * Loads a cached image, scaled down to about the target size, and hands it to the callback.
 */
public class CacheLoadTask implements Runnable {
    private final String url;
    private final int targetSize;
    private final LoadCallback callback;

    public CacheLoadTask(String url, int targetSize, LoadCallback callback) {
        this.url = url;
        this.targetSize = targetSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            ResourceCache cache = ResourceCache.getInstance();
            // A target of 0 or less skips the size calculation and decodes with sample size 1;
            // otherwise the target is a square of targetSize by targetSize.
            int sampleSize = targetSize > 0 ? cache.calculateSampleSize(url, targetSize, targetSize) : 1;
            bitmap = cache.decodeBitmap(url, sampleSize);
        } catch (Exception ignore) {
        }
        // Any failure leaves bitmap null, and the callback is still called with that null.
        if (callback != null) {
            callback.onResult(url, bitmap);
        }
    }
}
