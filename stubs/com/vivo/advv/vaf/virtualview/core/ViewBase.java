/*
 * Stand-in for vivo VirtualView's ViewBase: a virtual view that takes attributes by id. The stand-in knows no
 * common attributes, so every attribute goes to the subclass; the common fields (gravity bits, corner radii)
 * keep their defaults.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1f;
    protected String mActionParam;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected String mName;
    protected String mAction;
    protected int mVisibility = 1;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    /** Whether this view took the attribute. */
    public boolean setAttribute(int key, int value) {
        return false;
    }

    /** Whether this view took the attribute. */
    public boolean setAttribute(int key, float value) {
        return false;
    }

    /** Whether this view took the attribute. */
    public boolean setAttribute(int key, String value) {
        return false;
    }

    /** Whether this view took the attribute, given in pixels. */
    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    /** Whether this view took the attribute, given in rp (see {@link #rp2px}). */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    /** Whether this view took the attribute, given in rp (see {@link #rp2px}). */
    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    /** Pixels of a size in rp (a 750-wide screen). */
    protected int rp2px(double rp) {
        return mContext == null ? (int) rp : mContext.getViewManager().rp2px(rp);
    }

    /** Whether the layout runs right to left. */
    public boolean isRtl() {
        return mContext != null && mContext.forViewConstruction() != null
                && mContext.forViewConstruction().getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    /** Called when all attributes are parsed, with the scale of the layout. */
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    /** Makes the view ready to be used again. */
    public void reset() {
        mScaleFactor = 1f;
    }

    /** The view's action parameter (JSON text), null when it has none. */
    public String getActionParam() {
        return mActionParam;
    }

    /** The Android view behind this virtual view, null when it has none. */
    public View getNativeView() {
        return null;
    }

    /** The measured width of the view's native view (0 before it is measured). */
    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    /** The measured height of the view's native view (0 before it is measured). */
    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /** VirtualView visibility: 0 invisible, 1 visible, 2 gone; applied to the native view. */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    /** Whether the ad's app downloads on its own after a click; the stand-in knows no such attribute: false. */
    public boolean isAutoDL() {
        return false;
    }

    /** The visibility last set (1 visible by default). */
    public int getVisibility() {
        return mVisibility;
    }

    /** The visibility the view ends up with: its own (the stand-in has no parents to inherit from). */
    public int decideFinalVisibility() {
        return mVisibility;
    }

    /** The view's action name, null when it has none. */
    public String getAction() {
        return mAction;
    }

    /**
     * The view of that name in this view's tree: the stand-in builds no trees, so only this view itself
     * (when it has the name) is found.
     */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    /** Paints the native view's background with the paint's shader. */
    public void setShaderPaint(final Paint paint) {
        View view = getNativeView();
        if (view != null && paint != null) {
            view.setBackground(new Drawable() {
                @Override
                public void draw(Canvas canvas) {
                    canvas.drawRect(getBounds(), paint);
                }

                @Override
                public void setAlpha(int alpha) {
                    paint.setAlpha(alpha);
                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {
                    paint.setColorFilter(colorFilter);
                }

                @Override
                public int getOpacity() {
                    return PixelFormat.TRANSLUCENT;
                }
            });
        }
    }

    /** Shows the bitmap as the native view's background. */
    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null && bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
