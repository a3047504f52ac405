/*
 * Publishes per-axis readings and one tilt or rotation magnitude, from the gyroscope or from the
 * accelerometer when no gyroscope exists. Each event writes keys 0 to 2: smoothed values for the
 * accelerometer, raw readings times ten for the gyroscope. When a fourth key exists,
 * processGyroscope writes a magnitude to keys[3]. In accelerometer mode this compares x and y with
 * the first sample after reset; in gyroscope mode it sums integrated rotation in degrees in the
 * offset fields.
 */
package sensor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import animation.AnimationController;

public class GyroscopeEntry extends SensorEntry {
    public float[] filteredValues;
    public long lastTimestamp;
    /**
     * Accumulated rotation per axis in degrees since the last reset, added to on each accepted
     * gyroscope sample.
     */
    public float offsetX, offsetY, offsetZ;
    public boolean calibrated;
    /**
     * Static, so all instances share this start-up window for dropping large jumps.
     */
    public static int minIntervalMs = 250;
    public long lastTriggerTime = 0;


    // 加速度计倾斜检测状态
    public boolean primed = false;
    /**
     * Set once by the first accelerometer sample after reset and never moved, so the tilt is
     * measured against that pose.
     */
    public float lastX = 0, lastY = 0;

    public GyroscopeEntry(AnimationController callback,
                          String jsEventName,
                          int sensorType,
                          Sensor sensor,
                          String[] keys,
                          SensorManager smgr) {
        super(callback, jsEventName, sensorType, sensor, keys);
        try {
            // Changing sensorType matters because SensorCollector routes events by type, so this
            // entry then receives accelerometer events.
            if (this.sensor == null) {
                // fall back to the accelerometer
                this.sensorType = Sensor.TYPE_ACCELEROMETER;
                this.sensor = smgr.getDefaultSensor(this.sensorType);
                if (this.sensor == null) return;
            }
            filteredValues = new float[3];
        } catch (Throwable t) {
        }
    }

    @Override
    public void onSensorEvent(SensorEvent event) {
        try {
            for (int i = 0; i < 3; i++) {
                if (keys[i] != null) {
                    if (this.sensorType == Sensor.TYPE_ACCELEROMETER) {
                        // Uses the same 0.85/0.15 exponential smoothing as AccelerometerEntry.
                        filteredValues[i] = 0.85f * filteredValues[i] + 0.15f * event.values[i];
                        callback.setProperty(keys[i], filteredValues[i] + "");
                    } else {
                        // Gyroscope rates in rad/s are scaled by ten, so 0.5 is published as
                        // "5.0".
                        callback.setProperty(keys[i], event.values[i] * 10 + "");
                    }
                }
            }
            // process gyroscope
            if (keys.length > 3) {
                // The same check is repeated inside processGyroscope, which can also be called
                // directly.
                processGyroscope(event);
            }
        } catch (Throwable t) {
        }
    }

    public final void processGyroscope(SensorEvent event) {
        try {
            if (this.sensor == null) return;
            if (this.sensorType == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                if (!this.primed) {
                    this.lastX = x;
                    this.lastY = y;
                    this.primed = true;
                } else if (keys.length > 3) {
                    // Example: with a baseline x of 0, a current x of 4.9 and z ≥ 0 gives 90 × 4.9
                    // / 9.8 = 45. With z < 0, |0 − 4.9 + 19.6| = 14.7 gives 135, so face-down
                    // poses go past 90.
                    float deltaX = Math.abs(this.lastX - x);
                    float deltaY = Math.abs(this.lastY - y);
                    float deltaXYZ = deltaX;
                    if (z < 0) {
                        deltaXYZ = Math.abs(Math.abs(this.lastX) - Math.abs(x) + 19.6f);
                    }
                    deltaXYZ = Math.max(deltaXYZ, deltaY);
                    float result = 90 * (deltaXYZ / 9.8f);
                    callback.setProperty(keys[3], result + "");
                }
            } else if (this.sensorType == Sensor.TYPE_GYROSCOPE) {
                if (this.lastTimestamp != 0) {
                    if (this.lastTriggerTime == 0) lastTriggerTime = System.currentTimeMillis();
                    // gyroscope - compute delta rotation since the last call
                    final float dT = (event.timestamp - this.lastTimestamp) * (1.0f / 1000000000.0f);
                    float dx = (float) Math.toDegrees(event.values[0] * dT);
                    float dy = (float) Math.toDegrees(event.values[1] * dT);
                    float dz = (float) Math.toDegrees(event.values[2] * dT);
                    // ignore large jumps right after start until the first sample is accepted
                    if (!this.calibrated
                            && (Math.abs(dx) > 3 || Math.abs(dy) > 3 || Math.abs(dz) > 3)
                            && System.currentTimeMillis() - this.lastTriggerTime <= minIntervalMs) {
                        // Returning early also skips the timestamp update, so the next dT covers
                        // the dropped sample as well.
                        return;
                    }
                    // Adds this step's rotation to the running totals, so the published value is
                    // the total angle since reset, not the step.
                    dx = dx + this.offsetX;
                    dy = dy + this.offsetY;
                    dz = dz + this.offsetZ;
                    if (keys.length > 3) {
                        float deltaX = Math.abs(dx);
                        float deltaY = Math.abs(dy);
                        float deltaZ = Math.abs(dz);
                        // Example: totals of x 10, y −25 and z 5 publish "25.0".
                        float deltaXYZ = Math.max(Math.max(deltaX, deltaY), deltaZ);
                        callback.setProperty(keys[3], deltaXYZ + "");
                    }
                    this.offsetX = dx;
                    this.offsetY = dy;
                    this.offsetZ = dz;
                    this.calibrated = true;

                }
                // Runs only in gyroscope mode; the first event after reset just sets this, so
                // integration starts with the second.
                this.lastTimestamp = event.timestamp;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Clears the tilt baseline, the warm-up timer and the accumulated rotation, so each
     * registration measures from zero.
     */
    public void reset() {
        super.reset();
        this.primed = false;
        this.lastTriggerTime = 0;
        this.lastTimestamp = 0;
        this.offsetX = this.offsetY = this.offsetZ = 0;
        this.calibrated = false;
    }
}
