/*
 * A bitmap together with its width and height, as handed out by the host.
 */
package app.callback3;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
