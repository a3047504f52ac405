/*
 * Draws a circular countdown: a filled disc, a ring arc that grows clockwise from twelve o'clock
 * as time passes, and a centered label of whole seconds left. setTotalMillis sets the full length
 * and the label. startCountdown then runs a CountDownTimer ticking every 50 ms, whose callbacks
 * update sweepAngle and text and invalidate, so onDraw repaints from those two fields. Colors,
 * ring width, initial text and text size come from styled attributes, and an optional
 * CountdownListener hears resets and completion.
 */
package com.views;

import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ss.app.vivo.R;

public class CountdownView extends View {

    private static final String TAG = CountdownView.class.getSimpleName();
    private static final int DEFAULT_FILL_COLOR = 0x50555555;
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final int DEFAULT_RING_COLOR = 0xFF6ADBFE;
    private static final float DEFAULT_TEXT_SIZE = 50f;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private String defaultText = "";

    private String text;
    private float sweepAngle = 0;

    private Paint fillPaint;
    private Paint ringPaint;
    private TextPaint textPaint;
    private StaticLayout textLayout;
    private long totalMillis = 5000;
    /**
     * Replaced by each startCountdown call and stopped by cancelTimer.
     */
    public CountDownTimer countDownTimer = null;
    private int fillColor, ringColor, textColor;
    private float strokeWidth, textSize;
    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices passed to the getters below are positions in this array: 0 fill color, 1
        // ring color, 2 ring width, 3 text, 4 text color, 5 text size.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.countdown_fill_color, R.attr.countdown_ring_color, R.attr.countdown_ring_width,
                R.attr.countdown_text, R.attr.countdown_text_color, R.attr.countdown_text_size});

        fillColor = a.getColor(0, DEFAULT_FILL_COLOR);
        strokeWidth = a.getDimension(2, DEFAULT_STROKE_WIDTH);
        ringColor = a.getColor(1, DEFAULT_RING_COLOR);
        text = a.getString(3);
        if (text == null) {
            text = defaultText;
        }
        textSize = a.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = a.getColor(4, DEFAULT_TEXT_COLOR);

        a.recycle();
        // Called after every attribute is read, because initPaints uses the color, width and size
        // fields.
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        // The StaticLayout is sized from the text held at construction only; later text changes do
        // not rebuild it, yet onMeasure and onDraw still use it.
        int textWidth = (int) textPaint.measureText(text);
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    // Create an interface to handle the countdown finished event
    public interface CountdownListener {
        void onCountdownFinished();
        void onCountdownReset();
    }

    // Declare a private CountdownListener object
    private CountdownListener countdownListener;

    // Provide a public setter method to set the listener
    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    /**
     * Replaces the label and shrinks the text paint to 35 when the new label equals one particular
     * decoded string; nothing in this class restores the size.
     */
    public void updateText(String newText) {
        this.text = newText;
        if(textPaint!=null&& !TextUtils.isEmpty(text)){
            if(text.equals(StringDecryptor.decodeString(new byte[]{}, 82))){
                textPaint.setTextSize(35f);
            }
        }
        invalidate();
    }

    /**
     * The argument is treated as milliseconds already elapsed: the timer runs totalMillis minus
     * it, and the starting sweep is that fraction. Example: totalMillis 15000 and 15 give progress
     * 14985/15000, about 359.6 degrees, and the label 15/1000 = "0".
     */
    public void startCountdown(long durationInSeconds) {
        if(this.countdownListener!=null){
            this.countdownListener.onCountdownReset();
        }
        // Cancelling first keeps two timers from driving the same sweep and text fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(durationInSeconds>0) {
            float progress = (float) (totalMillis - durationInSeconds) / totalMillis;
            sweepAngle = progress * 360;
            this.text = String.valueOf(durationInSeconds/1000);

            if (this.text.equals(StringDecryptor.decodeString(new byte[]{}, 233)) && (durationInSeconds / 50) > 0) {
                this.text = StringDecryptor.decodeString(new byte[]{}, 234);
            }

            invalidate();
        }else{
            // Zero or negative input runs the full totalMillis starting from an empty ring.
            durationInSeconds = 0;
            sweepAngle = 0;
        }

        DebugLog.logInfo(TAG, StringDecryptor.decodeString(new byte[]{}, 176)+totalMillis+StringDecoder.decode(new byte[]{}, 245)+durationInSeconds);

        // If the argument exceeds totalMillis the length is negative, and CountDownTimer then
        // calls onFinish at once on start.
        countDownTimer = new CountDownTimer(totalMillis-durationInSeconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: a total of 15000 with 9960 ms left gives progress 0.336, a sweep of
                // about 121 degrees, and the label "9" because the division floors.
                float progress = (float) (totalMillis - millisUntilFinished) / totalMillis;
                sweepAngle = progress * 360;
                text = String.valueOf(millisUntilFinished/1000);

                if (text.equals(StringDecoder.decode(new byte[]{}, 140)) && (millisUntilFinished / 50) > 0) {
                    text = StringDecoder.decode(new byte[]{}, 10);
                }

                invalidate();
            }

            @Override
            public void onFinish() {
                // onTick is not called with zero remaining, so the ring is completed here.
                sweepAngle = 360;
                invalidate();

                if (countdownListener != null) {
                    countdownListener.onCountdownFinished();
                }
            }
        }.start();

    }

    // Provide a public setter method to set the total milliseconds
    public void setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        this.text = String.valueOf(totalMillis/1000);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The halving uses integer division, so a 101-pixel side gives a radius of 50.
        int size = Math.min(width,height);
        float radius = size / 2;
        canvas.drawCircle(width / 2, height / 2, radius, fillPaint);

        // calculate the rectangle for the arc
        RectF rectF;
        // The arc rectangle is the centered square inset by half the stroke width on each side, so
        // the stroke drawn on its edge stays inside the view.
        if (width > height) {
            // if the view is wider than it is tall, center the arc horizontally
            float left = (width / 2 - size / 2) + strokeWidth / 2;
            float top = 0 + strokeWidth / 2f;
            float right = width / 2 + size / 2 - strokeWidth / 2f;
            float bottom = height - strokeWidth / 2f;
            rectF = new RectF(left, top, right, bottom);
        } else {
            // if the view is taller than it is wide, center the arc vertically
            float left = 0 + strokeWidth / 2f;
            float top = (height / 2 - size / 2) + strokeWidth / 2f;
            float right = width - strokeWidth / 2f;
            float bottom = height / 2 - strokeWidth / 2f + size / 2;
            rectF = new RectF(left, top, right, bottom);
        }

        // draw the arc
        canvas.drawArc(rectF, -90, sweepAngle, false, ringPaint);
        // Draw the text
        canvas.drawText(text, width / 2, height / 2 - textPaint.descent() + (textPaint.getTextSize() / 2), textPaint);
        // The static layout is drawn from the horizontal center, shifted up by half its height.
        // The translation is not undone, so anything drawn after it would use the moved origin.
        float textX = width / 2;
        float textY = height / 2 - textLayout.getHeight() / 2;
        canvas.translate(textX, textY);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int userViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        final int userViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int finalWidth;
        int finalHeight;

        // Only EXACTLY sizes are honored. Other modes, including AT_MOST, take the static layout's
        // size without clamping it to the offered size.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = userViewWidth;
        } else {
            finalWidth = textLayout.getWidth();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = userViewHeight;
        } else {
            finalHeight = textLayout.getHeight();
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }


    /**
     * Stopping the timer this way does not call onFinish, so the listener hears nothing and the
     * view keeps its last sweep and label.
     */
    public void cancelTimer(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
