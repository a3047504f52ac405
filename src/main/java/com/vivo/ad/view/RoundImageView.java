package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * An ad image with rounded corners; an animated GIF shows with its corners painted over in a colour.
 */
public class RoundImageView extends ImageView {
    private final float radius;
    private final Path cornerPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gifOverlayColor;

    /** radius: corner radius in pixels. */
    public RoundImageView(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    /** The colour the corners of a GIF are painted over with. */
    public void setGifRoundWithOverlayColor(int color) {
        this.gifOverlayColor = color;
        invalidate();
    }

    /** Shows a GIF given as bytes, or else as a file; keeps the current image when neither decodes. */
    public void setGifData(byte[] data, File file) {
        ImageDataLoader.showGif(this, data, file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        if (getDrawable() instanceof GifDrawable) {
            super.onDraw(canvas);
            if (gifOverlayColor != 0) {
                cornerPath.reset();
                cornerPath.setFillType(Path.FillType.EVEN_ODD);
                cornerPath.addRect(bounds, Path.Direction.CW);
                cornerPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
                overlayPaint.setColor(gifOverlayColor);
                canvas.drawPath(cornerPath, overlayPaint);
            }
            return;
        }
        cornerPath.reset();
        cornerPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(cornerPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
