/*
 * Passes an image result the loader already holds to the listener of an ImageLoadRunnable when
 * run. A bitmap goes to onBitmapLoaded; otherwise the bytes and file go to onFileLoaded.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Hands an image found in the cache to the listener of the load.
 */
public class DeliverRunnable implements Runnable {
    private final ImageLoadRunnable load;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public DeliverRunnable(ImageLoadRunnable load, byte[] bytes, File file, Bitmap bitmap) {
        this.load = load;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (load.listener == null) {
            return;
        }
        // The bitmap wins when both it and bytes are set. With no bitmap, bytes and file are
        // passed as given, even when both are null.
        if (bitmap != null) {
            load.listener.onBitmapLoaded(load.url, bitmap);
        } else {
            load.listener.onFileLoaded(load.url, bytes, file);
        }
    }
}
