package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An ad image with rounded corners that reports its clicks with the touch point. */
public class AdRoundedTouchView extends RoundedClipImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;

    /** radius: corner radius in pixels. */
    public AdRoundedTouchView(Context context, int radius) {
        super(context, radius);
        setOnClickListener(this);
    }

    /** radii: the eight corner radii (x, y of each corner, clockwise from top-left), in pixels. */
    public AdRoundedTouchView(Context context, float[] radii) {
        super(context, radii);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).setView(view));
        }
    }
}
