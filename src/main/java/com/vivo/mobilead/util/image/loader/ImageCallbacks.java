package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Callbacks of {@link ImageLoader}.
 */
public final class ImageCallbacks {

    /** Told the loaded image: a bitmap, or bytes/file for animated images, or the error. */
    public interface Listener {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onFileLoaded(String url, byte[] bytes, File file);

        void onFailed(VivoAdError error);
    }
}
