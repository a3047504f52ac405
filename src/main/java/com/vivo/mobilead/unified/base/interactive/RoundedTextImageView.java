/*
 * Stacks a text view over a full-size image view and clips the whole frame, children included, to
 * a rounded rectangle when any corner radius is nonzero. It meets the virtual-view IView contract
 * by passing each com-prefixed measure and layout call to the matching framework method. The image
 * and text setters pass straight through to the two children. The four radius setters only store
 * values that draw reads later, and they do not invalidate, so a new radius appears on the next
 * draw pass.
 */
package com.vivo.mobilead.unified.base.interactive;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class RoundedTextImageView extends FrameLayout implements IView
{
    /**
     * Added first, so it sits beneath the text view in drawing order.
     */
    private NativeImageImp imageView;
    private TextView textView;
    /**
     * Reused on every clipped draw so that a frame does not allocate a new Path or RectF.
     */
    private Path clipPath;
    /**
     * Corner radii in canvas pixels. A value of 0 leaves that corner square.
     */
    private int borderTopLeftRadius;
    private int borderTopRightRadius;
    private int borderBottomLeftRadius;
    private int borderBottomRightRadius;
    private RectF bounds;

    public RoundedTextImageView(Context context) {
        super(context);
        clipPath=new Path();
        borderTopLeftRadius = 0;
        borderTopRightRadius = 0;
        borderBottomLeftRadius = 0;
        borderBottomRightRadius = 0;
        bounds=new RectF();
        imageView = new NativeImageImp(context);
        // -1 is MATCH_PARENT and 17 is Gravity.CENTER, so the image fills the frame.
        LayoutParams imgP = new LayoutParams(-1, -1);
        imgP.gravity = 17;
        addView(imageView, imgP);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        textView = new TextView(context);
        // A transparent background (0) lets the image show through behind the text until setTvBg
        // changes it.
        textView.setBackgroundColor(0);
        LayoutParams tvP = new LayoutParams(-1, -1);
        tvP.gravity = 17;
        addView(textView, tvP);
        // A ViewGroup is marked will-not-draw by default, and then its own draw step can be
        // skipped. Without this call the overridden draw might never run and no clipping would
        // happen.
        setWillNotDraw(false);
    }

    // picture

    public void loadSource(byte[] img, File file) {
        // Decoding is left to NativeImageImp, which receives both the byte array and the file.
        imageView.decode2Src(img, file);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With all four radii zero the frame draws unclipped, with no Path work.
            if (borderTopLeftRadius == 0 && borderTopRightRadius == 0 && borderBottomLeftRadius == 0 && borderBottomRightRadius == 0) {
                super.draw(canvas);
            } else {
                // The clip uses the measured size, so it matches what measureComponent or measure
                // last produced.
                bounds.set(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
                clipPath.reset();
                // The eight floats are x/y radius pairs, clockwise from top-left: top-left,
                // top-right, bottom-right, bottom-left. Each corner uses the same x and y value,
                // so corners are circular. For example, top-left 16 with the rest 0 rounds only
                // the upper-left corner.
                clipPath.addRoundRect(bounds, new float[]{(float) borderTopLeftRadius, (float) borderTopLeftRadius, (float) borderTopRightRadius, (float) borderTopRightRadius, (float) borderBottomRightRadius, (float) borderBottomRightRadius, (float) borderBottomLeftRadius, (float) borderBottomLeftRadius}, Path.Direction.CCW);
                canvas.save();
                // The clip covers everything super.draw paints, including the background and both
                // children.
                canvas.clipPath(clipPath);
                super.draw(canvas);
            }
        } catch (Exception e) {
            // An exception during drawing is logged rather than rethrown, so a failing pass leaves
            // the frame unpainted instead of crashing. Appending "" turns a null message into the
            // text "null".
            VOpenLog.w(StringDecryptor.decode(new byte[]{}, 61), e.getMessage() +"");
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // image
    public void setScaleType(ImageView.ScaleType type) {
        imageView.setScaleType(type);
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    // tv
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    // color
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTvBg(int color) {
        textView.setBackgroundColor(color);
    }

    // gravity
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    // size
    public void setTextSizeUnit(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    // line
    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    // em
    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    // width
    public void setMaxWidth(int maxPixels) {
        textView.setMaxWidth(maxPixels);
    }

    // height
    public void setMaxHeight(int maxHeightInt) {
        textView.setMaxHeight(maxHeightInt);
    }

    // PaintFlags
    public void setPaintFlags(int paintFlags) {
        textView.setPaintFlags(paintFlags);
    }

    // TypefaceStyle
    public void setTypefaceStyle(Typeface type, int style) {
        textView.setTypeface(type, style);
    }

    // Ellipsize
    public void setEllipsize(TextUtils.TruncateAt type) {
        textView.setEllipsize(type);
    }

    // LineSpacingValues
    public void setLineSpacingValues(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

    /**
     * Only the field changes. The view is not invalidated, so the caller must trigger a redraw for
     * the new radius to show.
     */
    public void setBorderTopLeftRadius(int radius) {
        borderTopLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        borderTopRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        borderBottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        borderBottomRightRadius = radius;
    }

}
