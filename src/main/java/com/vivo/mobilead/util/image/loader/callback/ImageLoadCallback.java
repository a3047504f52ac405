package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.ImageCallbacks;

import java.io.File;

/**
 * An image listener that ignores the results it does not override.
 */
public abstract class ImageLoadCallback implements ImageCallbacks.Listener {

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    @Override
    public void onFailed(VivoAdError error) {
    }
}
