package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/** An image clipped to rounded corners. */
public class RoundedClipImageView extends ImageView {
    private final float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    /** radius: corner radius in pixels. */
    public RoundedClipImageView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** radii: the eight corner radii (x, y of each corner, clockwise from top-left), in pixels. */
    public RoundedClipImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
