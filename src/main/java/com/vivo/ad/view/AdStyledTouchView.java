package com.vivo.ad.view;

import android.content.Context;

import java.io.File;

/** An ad image with rounded corners that reports its clicks with the touch point. */
public class AdStyledTouchView extends AdRoundedTouchView {

    /** radius: corner radius in pixels. */
    public AdStyledTouchView(Context context, int radius) {
        super(context, radius);
    }

    /** Shows an image given as bytes, or else as a file; keeps the current one when neither decodes. */
    public void setImageData(byte[] data, File file) {
        ImageDataLoader.showImage(this, data, file);
    }

    /** Shows a GIF given as bytes, or else as a file; keeps the current image when neither decodes. */
    public void setGifData(byte[] data, File file) {
        ImageDataLoader.showGif(this, data, file);
    }

    /** The view clips every image to its rounded corners, GIFs too, so no corner colour is painted. */
    public void setGifRoundWithOverlayColor(int color) {
    }
}
