package com.vivo.mobilead.unified.base.virtual.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A virtual hint of a shake ad: its icons shown in turn while the animation runs.
 */
public class ShakeHintView extends NativeViewBase {
    private static final long FRAME_MS = 500L;

    private final ImageView mNative;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap[] icons;
    private int frame;
    private boolean running;
    protected String mStartIconPath;
    protected String mEndIconPath;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running || icons == null || icons.length == 0) {
                return;
            }
            mNative.setImageBitmap(icons[frame % icons.length]);
            frame++;
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public ShakeHintView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ImageView(context.forViewConstruction());
        __mNative = mNative;
    }

    /** The path of the first icon, null when the template gives none. */
    public String getStartIconPath() {
        return mStartIconPath;
    }

    /** The path of the last icon, null when the template gives none. */
    public String getEndIconPath() {
        return mEndIconPath;
    }

    public void setIcons(Bitmap[] icons) {
        this.icons = icons;
        if (icons != null && icons.length > 0) {
            mNative.setImageBitmap(icons[0]);
        }
    }

    public void startAnimation() {
        if (running) {
            return;
        }
        running = true;
        frame = 0;
        handler.post(nextFrame);
    }

    public void stopAnimation() {
        running = false;
        handler.removeCallbacks(nextFrame);
        if (icons != null && icons.length > 0) {
            mNative.setImageBitmap(icons[0]);
        }
    }
}
