package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interact.InteractionListener;

/**
 * The interaction area of an ad: a swipe on it is a click on the ad (told to the interaction listener); it keeps
 * the last touch point and swipe distance.
 */
public class InteractionView extends FrameLayout {
    private final InteractionListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private double touchX;
    private double touchY;
    private double distance;

    /** adModel and widgetListener: the ad and its widget listener, which the area does not need itself. */
    public InteractionView(Context context, AdModel adModel, AdWidgetClickListener widgetListener,
            InteractionListener listener) {
        super(context);
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view to add to a layout: the area itself. */
    public View getView() {
        return this;
    }

    public double getTouchX() {
        return touchX;
    }

    public double getTouchY() {
        return touchY;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                touchY = event.getY();
                distance = Math.hypot(touchX - downX, touchY - downY);
                if (distance > touchSlop && listener != null) {
                    listener.onAdClick(AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                            (int) touchX, (int) touchY, true, ClickType.INTERACTION).setView(this));
                }
                return true;
            default:
                return true;
        }
    }
}
