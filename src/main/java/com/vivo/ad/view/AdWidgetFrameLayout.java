/*
 * A frame layout that turns a click on itself into an AdClickInfo of type CLICK for its listener.
 * onTouchEvent saves the press or lift point, in raw screen and view-local pixels, before the
 * framework dispatches the click, and onClick reads those saved values.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A frame of an ad that reports its clicks with the touch point. */
public class AdWidgetFrameLayout extends FrameLayout implements View.OnClickListener {
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    public AdWidgetFrameLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /**
     * Both constructors register the view as its own click listener, so clicks are reported
     * however the view is created.
     */
    public AdWidgetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are saved. Moves between them leave the saved point alone, so a click
        // reports where the finger lifted.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK).setView(view));
        }
    }
}
