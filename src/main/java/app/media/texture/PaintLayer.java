/*
 * Keeps an erasable copy of an ImageElement's picture and measures how much of it has been wiped
 * away. The calls go in order: parse reads and scales the settings, then setTarget, then prepare
 * builds the bitmap, its canvas and a clearing paint. Callers draw strokes through getCanvas and
 * getPaint, then call checkProgress. checkProgress samples alpha on a grid and sets finished once
 * enough is transparent. After release, checkProgress does nothing.
 */
package app.media.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;

/**
 * Scratch layer of an image: a copy of the image that strokes erase. "weight" is the stroke width
 * (default 30, scaled) and "percent" the erased share, 0..100 (default 60), at which the layer
 * counts as finished.
 */
public class PaintLayer {
    public AnimationConfig context;
    public ImageElement target;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;
    public float weight = 30;
    public float percent = 60;
    public boolean finished;

    public PaintLayer(AnimationConfig context) {
        this.context = context;
    }

    public boolean parse(XmlPullParser parser) {
        try {
            String value = parser.getAttributeValue(null, "weight");
            if (value != null) weight = Float.parseFloat(value);
            value = parser.getAttributeValue(null, "percent");
            if (value != null) percent = Float.parseFloat(value);
            // Scaling runs whether or not "weight" was given, so the default 30 also becomes 30
            // times the scale.
            weight *= context.scale;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setTarget(ImageElement target) {
        this.target = target;
    }

    /** Copies the target's image into the layer and sets up the erasing stroke. */
    public void prepare() {
        // setTarget must have been called first. Sizes are truncated to ints and kept at least 1,
        // so createBitmap never gets a zero dimension.
        int width = Math.max(1, (int) target.widthAttribute.getValue());
        int height = Math.max(1, (int) target.heightAttribute.getValue());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Bitmap source = target.getBitmap();
        if (source != null) {
            canvas.drawBitmap(source, null, new Rect(0, 0, width, height), null);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(weight);
        // CLEAR makes every pixel a stroke covers fully transparent, and those are the pixels
        // checkProgress counts.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Samples the layer; finished once the erased share reaches the percent. */
    public void checkProgress() {
        if (bitmap == null || finished) {
            return;
        }
        // The grid spacing is about a twentieth of the shorter side. For 400×300 the step is 15,
        // which gives 27 columns by 20 rows, 540 samples.
        int step = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20);
        int total = 0;
        int cleared = 0;
        for (int x = 0; x < bitmap.getWidth(); x += step) {
            for (int y = 0; y < bitmap.getHeight(); y += step) {
                total++;
                // The top byte of the ARGB pixel is its alpha. Only fully transparent samples
                // count.
                if ((bitmap.getPixel(x, y) >>> 24) == 0) {
                    cleared++;
                }
            }
        }
        // With 540 samples and the default 60, at least 324 cleared samples finish the layer.
        // After that, later calls return at once.
        finished = total > 0 && cleared * 100f / total >= percent;
        if (finished) {
            target.invalidate();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }
}
