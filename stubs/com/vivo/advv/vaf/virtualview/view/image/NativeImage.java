/* Stand-in for vivo VirtualView's NativeImage: a virtual image shown by a native image view. */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    protected final NativeImageImp mNative;
    private int autoDimX;
    private int autoDimY;
    protected String mSrc;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
        __mNative = mNative;
    }

    /** Width the image asks for (pixels) when its layout width is automatic. */
    public void setAutoDimX(int autoDimX) {
        this.autoDimX = autoDimX;
        applyAutoDim();
    }

    /** Height the image asks for (pixels) when its layout height is automatic. */
    public void setAutoDimY(int autoDimY) {
        this.autoDimY = autoDimY;
        applyAutoDim();
    }

    /** The image's source path, null when none was given. */
    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        if (refresh) {
            mNative.requestLayout();
        }
    }

    private void applyAutoDim() {
        if (autoDimX > 0 && autoDimY > 0) {
            ViewGroup.LayoutParams params = mNative.getLayoutParams();
            if (params == null) {
                mNative.setLayoutParams(new ViewGroup.LayoutParams(autoDimX, autoDimY));
            } else {
                params.width = autoDimX;
                params.height = autoDimY;
                mNative.setLayoutParams(params);
            }
        }
    }
}
