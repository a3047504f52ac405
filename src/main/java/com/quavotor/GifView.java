/*
 * Plays an animated Movie stretched to the view's measured size. onMeasure computes a scale and a
 * scaled size for each axis, and onLayout centres that size within the actual bounds. onDraw
 * chooses the frame from elapsed uptime and keeps redrawing while playing is true. The caller sets
 * movie, paint and playing directly, and paint must be non-null before a movie is drawn.
 */
package com.quavotor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    public Movie movie;
    public Paint paint;

    public int scaledWidth;
    public int scaledHeight;
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public long movieStart;

    public boolean playing;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;
        if (movie != null) {
            float scaleX, scaleY;
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Under EXACTLY or AT_MOST the movie stretches to the given size on each axis
            // independently, so the aspect ratio is not kept. For example, a 100x50 movie in a
            // 300x300 spec gets scaleX 3 and scaleY 6. UNSPECIFIED keeps the natural size.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                scaleX = (float) widthSize / movieWidth;
            } else {
                scaleX = 1.0f;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                scaleY = (float) heightSize / movieHeight;
            } else {
                scaleY = 1.0f;
            }
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            // The int cast truncates. For example, a width of 33 at scale 1.5 gives 49.5, which
            // becomes 49.
            width = scaledWidth = (int) (movieWidth * scaleX);
            height = scaledHeight = (int) (movieHeight * scaleY);
        } else {
            width = getSuggestedMinimumWidth();
            height = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(width, height);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie. The offset is negative when the view ends up smaller than the
        // scaled size.
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        offsetY = (getHeight() - scaledHeight) / 2.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (playing) {
            long now = SystemClock.uptimeMillis();

            // The first frame drawn anchors the timeline, so resetting movieStart to 0 restarts
            // playback from the first frame.
            if (movieStart == 0L) {
                movieStart = now;
            }

            if (movie != null) {
                paint.setAntiAlias(true);
                int duration = movie.duration();

                // A movie that reports no duration gets 1000 ms, which keeps the modulo below from
                // dividing by zero.
                if (duration == 0) {
                    duration = 1000;
                }

                // Wraps elapsed time into the loop. For example, a duration of 800 ms with 2100 ms
                // elapsed gives frame time 500.
                int relTime = (int) ((now - movieStart) % duration);

                movie.setTime(relTime);


                // Drawing into a layer with the paint applies its anti-aliasing. restore() then
                // removes both the layer and the scale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    //noinspection deprecation
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }

                canvas.scale(scaleX, scaleY);
                // The offsets are in view pixels, but drawing happens after scaling, so they are
                // divided by the scale. For example, an offset of 30 at scale 3 draws at 10.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();

                // Schedules the next frame, so animation continues until playing is set to false
                // or movie is null.
                invalidate();
            }
        }
    }
}
