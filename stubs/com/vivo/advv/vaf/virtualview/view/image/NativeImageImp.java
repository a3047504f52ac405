/* Stand-in for vivo VirtualView's NativeImageImp: the image view of a virtual image. */
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    /** Shows the picture given as bytes, or else the one read from the file. */
    public void decode2Src(byte[] img, File file) {
        Bitmap bitmap = null;
        if (img != null && img.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
