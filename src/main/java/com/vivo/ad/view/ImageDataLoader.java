package com.vivo.ad.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** Puts an image given as bytes, or else as a file, into an image view. */
final class ImageDataLoader {
    private ImageDataLoader() {
    }

    /** Shows the image given as bytes, or else the one in the file; keeps the current one when neither decodes. */
    static void showImage(ImageView view, byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** Shows a GIF given as bytes, or else as a file; keeps the current image when neither decodes. */
    static void showGif(ImageView view, byte[] data, File file) {
        try {
            if (data != null && data.length > 0) {
                view.setImageDrawable(new GifDrawable(data));
            } else if (file != null && file.exists()) {
                view.setImageDrawable(new GifDrawable(file));
            }
        } catch (IOException e) {
            // not a GIF: the current image stays
        }
    }
}
