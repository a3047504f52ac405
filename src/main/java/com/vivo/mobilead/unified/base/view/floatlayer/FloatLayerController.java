package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.loader.FloatLayerLoader;

/**
 * One float layer over an ad: a layer over the whole ad that takes a tap or a swipe as a click on the ad,
 * and keeps the last swipe's angle (degrees), distance (px) and speed (px per ms).
 */
public class FloatLayerController {
    private RelativeLayout floatLayer;
    private final int touchSlop;
    private double angle;
    private double distance;
    private double speed;
    private float downX;
    private float downY;
    private long downTime;

    /**
     * screenWidth, config and loader: the layer covers the ad whatever its config; adModel and loader are
     * the ad's, kept by its view.
     */
    public FloatLayerController(Context context, AdModel adModel, int screenWidth, final AdWidgetClickListener callback,
            FloatLayerConfig config, FloatLayerLoader loader) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatLayer = new RelativeLayout(context);
        floatLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        floatLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downTime = event.getEventTime();
                        return true;
                    case MotionEvent.ACTION_UP:
                        double dx = event.getX() - downX;
                        double dy = event.getY() - downY;
                        distance = Math.hypot(dx, dy);
                        angle = Math.toDegrees(Math.atan2(-dy, dx));
                        long elapsed = Math.max(1, event.getEventTime() - downTime);
                        speed = distance / elapsed;
                        if (callback != null) {
                            ClickType type = distance > touchSlop ? ClickType.GESTURE : ClickType.CLICK;
                            callback.onClick(v, AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                                    (int) event.getX(), (int) event.getY(), false, type).setView(v));
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    public RelativeLayout getFloatLayer() {
        return floatLayer;
    }

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }

    /** Takes the layer off the screen and stops taking touches. */
    public void release() {
        if (floatLayer != null) {
            floatLayer.setOnTouchListener(null);
            if (floatLayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatLayer.getParent()).removeView(floatLayer);
            }
            floatLayer = null;
        }
    }
}
