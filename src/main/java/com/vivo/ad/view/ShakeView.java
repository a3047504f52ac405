/*
 * An image view that registers for the accelerometer when attached to a window and unregisters
 * when detached. Each reading's deviation from gravity raises the peak kept in distance. The first
 * reading that reaches the threshold while a listener is set sends one gesture click with no touch
 * point. triggered is never cleared, so a view fires at most once in its lifetime, even across
 * detaching and re-attaching.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * An ad image that takes a shake of the phone as a click: while it is on screen it reads the accelerometer, and a
 * shake stronger than the threshold (acceleration beyond gravity, m/s^2) is told to the listener once.
 */
public class ShakeView extends ImageView implements SensorEventListener {
    private AdWidgetClickListener widgetClickListener;
    /**
     * Threshold in m/s^2 on the deviation from gravity; it is 10 unless changed.
     */
    private float distanceThreshold = 10f;
    /**
     * Peak deviation over all readings since the view was made; it only grows.
     */
    private double distance;
    private boolean triggered;

    public ShakeView(Context context) {
        super(context);
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    /** The strongest shake read so far. */
    public double getDistance() {
        return distance;
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Without an accelerometer nothing registers, and the view never reports a shake.
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the superclass detach stops the sensor service from calling this
        // view after it has left the window.
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double shake = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        // Updated before the threshold test, so the peak keeps rising even after the click has
        // fired.
        distance = Math.max(distance, shake);
        // A shake that comes before a listener is set leaves triggered false, so a later shake can
        // still fire.
        if (!triggered && shake >= distanceThreshold && widgetClickListener != null) {
            triggered = true;
            // Each coordinate is -999 because a shake has no touch point.
            widgetClickListener.onClick(this, AdClickInfo.create(-999, -999, -999, -999, true, ClickType.GESTURE)
                    .setView(this));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
