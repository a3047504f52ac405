/*
 * Listens to the accelerometer between start and stop. The first reading whose deviation from
 * gravity reaches the sensitivity calls the shake click handler's onShake, once. start registers
 * only when an accelerometer exists and re-arms that once-only trigger, and stop unregisters. The
 * hint setters keep nothing.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake of the phone while started: a shake stronger than the sensitivity (acceleration beyond gravity,
 * m/s^2) is told to the shake animator once per start.
 */
public class ShakeManager implements SensorEventListener {
    private final Context context;
    private ShakeClickHandler shakeClickHandler;
    /**
     * Threshold in m/s^2 on how far the measured acceleration strays from gravity; it is 10 unless
     * changed.
     */
    private float sensitivity = 10f;
    private boolean started;
    /**
     * Set by the first reported shake and cleared only by a new start, so later shakes in the same
     * run are ignored.
     */
    private boolean triggered;

    public ShakeManager(Context context) {
        this.context = context;
    }

    public void setShakeClickHandler(ShakeClickHandler shakeClickHandler) {
        this.shakeClickHandler = shakeClickHandler;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    /** The look of the shake hint (icon size, fade distance, range, offset, duration): no hint is drawn here. */
    public void setIconSize(float iconSize) {
    }

    public void setFadeDistance(float fadeDistance) {
    }

    public void setShakeRange(float shakeRange) {
    }

    public void setShakeOffset(float shakeOffset) {
    }

    public void setDuration(long duration) {
    }

    public void start() {
        // A second start while running returns here, which avoids a second registration and leaves
        // the trigger as it was.
        if (started) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer the manager stays unstarted, so stop does nothing and no shake is
        // ever reported.
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            started = true;
            triggered = false;
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
        // triggered is left as it is; only the next successful start clears it.
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: a phone at rest reads about 9.81, so shake is near 0, while a jolt reading 20
        // gives about 10.2, which reaches the default 10. The absolute value also counts dips: a
        // reading of 0 gives about 9.81.
        double shake = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        // A shake that comes before a handler is set does not set triggered, so a later shake can
        // still be reported.
        if (!triggered && shake >= sensitivity && shakeClickHandler != null) {
            triggered = true;
            shakeClickHandler.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
