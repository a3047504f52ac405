/*
 * Records where the last press or release landed on this text view and, on a click, hands those
 * coordinates to the ad widget listener. onTouchEvent stores the point before passing the event
 * on, so when the click fires on release the fields already hold the release point.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An ad text view that reports its clicks with the touch point. */
public class AdWidgetTextView extends TextView implements View.OnClickListener {
    /**
     * Screen-relative coordinates of the last press or release; touchX and touchY hold the same
     * point relative to this view.
     */
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    public AdWidgetTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AdWidgetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded before the superclass runs, because the superclass handling is what leads to
        // onClick, which reads these fields.
        recordTouch(event);
        return super.onTouchEvent(event);
    }

    /** Keeps the point of a press or a release for the click report. */
    protected void recordTouch(MotionEvent event) {
        // Move events are skipped, so during a drag the fields keep the press point until the
        // release overwrites it.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // With no listener the click is dropped; a click with no touch before it, such as one
            // from performClick, reports zeros.
            clickListener.onClick(view, AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK).setView(view));
        }
    }
}
