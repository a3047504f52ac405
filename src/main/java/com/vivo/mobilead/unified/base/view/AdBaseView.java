package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * The action button of an ad (download / open): shows the install progress text the downloader sets and
 * reports its clicks with the touch point.
 */
public class AdBaseView extends TextView implements View.OnClickListener {
    /** Not clicked yet. */
    public static final int STATE_IDLE = 0;
    /** Clicked: the action (download / open) was asked for. */
    public static final int STATE_CLICKED = 1;

    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected int clickState = STATE_IDLE;
    protected AdWidgetClickListener clickListener;

    public AdBaseView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AdBaseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the install / download progress text. */
    public void setInstallText(String text) {
        setText(text);
    }

    /** Readies the button for a click made in the given state: the first click moves it to the clicked state. */
    protected void prepareClick(int state) {
        if (state == STATE_IDLE) {
            clickState = STATE_CLICKED;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
            prepareClick(clickState);
            clickListener.onClick(view, AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickType.CLICK)
                    .setView(view));
        }
    }
}
