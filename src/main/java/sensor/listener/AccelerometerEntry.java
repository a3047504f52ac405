/*
 * Turns accelerometer samples into smoothed per-axis properties and a shake counter on the
 * AnimationController. From the second event on, a low-pass filter removes gravity to give linear
 * acceleration. A smoothed raw reading is published per axis, and linear acceleration is then
 * compared with shakeRange. A shake adds one to the "shake" property and sets shaking, which stays
 * set until no axis exceeds the range for longer than shakeWait ms. Shakes within 500 ms of
 * shakeStartTime are ignored.
 */
package sensor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.text.TextUtils;

import animation.AnimationController;

public class AccelerometerEntry extends SensorEntry {

    public float shakeRange = 17f; // 摇晃检测灵敏度，值越大灵敏度越低
    public float shakeWait = 1000f; // 摇晃检测间隔，单位ms

    public long lastShakeTime;
    public long shakeStartTime = 0; // 首次触发摇晃的时间
    public boolean shaking;

    /**
     * Static, so one value is shared by all instances; each step keeps 80% of the previous gravity
     * estimate.
     */
    public static float gravityAlpha = 0.8f;
    public float[] gravity = new float[3];
    public float[] linearAcc = new float[3];

    /**
     * Stores event.timestamp but is only tested against zero, to tell the first event apart.
     */
    public float lastTimestamp;
    public float[] smoothed;


    public AccelerometerEntry(AnimationController callback,
                              String jsEventName,
                              int sensorType,
                              Sensor sensor,
                              String[] keys) {
        super(callback, jsEventName, sensorType, sensor, keys);
        try {
            // SensorCollector only stores and registers entries that have a sensor, so leaving
            // smoothed unallocated here has no effect on delivered events.
            if (this.sensor == null) {
                return;
            }
            smoothed = new float[3];
        } catch (Throwable t) {
        }
    }

    @Override
    public void onSensorEvent(SensorEvent event) {
        try {
            if (lastTimestamp != 0) {
                // 启动检查时间
                if (shakeStartTime == 0) {
                    shakeStartTime = System.currentTimeMillis();
                }

                // keys needs at least three slots; a shorter array throws, and the catch drops the
                // rest of the event.
                for (int i = 0; i < 3; i++) {
                    if (keys[i] != null) {
                        // Isolate the force of gravity with the low-pass filter.
                        gravity[i] = gravityAlpha * gravity[i] + (1 - gravityAlpha) * event.values[i];

                        // Remove the gravity contribution with the high-pass filter.
                        linearAcc[i] = event.values[i] - gravity[i];

                        // Smooths the raw reading, gravity included: from 0 with readings of 10,
                        // the output goes 1.5, then 2.775.
                        smoothed[i] = 0.85f * smoothed[i] + 0.15f * event.values[i];

                        callback.setProperty(keys[i], smoothed[i] + "");
                    }
                }

                // The thresholds are re-read from callback properties on every event, so they can
                // change at runtime; non-numeric text throws and skips the shake check for that
                // event.
                String shakeRangeS = callback.getProperty("shake_range");
                if (!TextUtils.isEmpty(shakeRangeS)) {
                    shakeRange = Float.parseFloat(shakeRangeS);
                }
                String shakeWaitS = callback.getProperty("shake_wait");
                if (!TextUtils.isEmpty(shakeWaitS)) {
                    shakeWait = Float.parseFloat(shakeWaitS);
                }

                // 触发单次晃动事件
                if ((Math.abs(linearAcc[0]) > shakeRange)
                        || (Math.abs(linearAcc[1]) > shakeRange)
                        || (Math.abs(linearAcc[2]) > shakeRange)) {
                    // Example: with shakeRange 17, a linear x of 20 counts only if shaking is
                    // clear and over 500 ms have passed since shakeStartTime; "shake" then goes
                    // from "3" to "4".
                    if (!shaking && ((System.currentTimeMillis() - shakeStartTime) > 500)) {
                        String sS = callback.getProperty("shake");
                        int ts = Integer.parseInt((sS == null || sS.isEmpty()) ? "0" : sS);
                        ts++;
                        // 累计晃动事件
                        callback.setProperty("shake", ts + "");
                        shaking = true; // 标记至晃动超时时间
                        lastShakeTime = SystemClock.uptimeMillis(); // 设置最近一次晃动时间
                    }
                } else {
                    // 晃动超时
                    if (Math.abs(SystemClock.uptimeMillis() - lastShakeTime) > shakeWait) {
                        // Cleared only when every axis is within range and shakeWait ms have
                        // passed since the last counted shake; both times use uptimeMillis.
                        shaking = false;
                    }
                }


            }
            // Updated on the first event too, so filtering starts with the second.
            lastTimestamp = event.timestamp;
        } catch (Throwable t) {
        }
    }

    /**
     * Only the warm-up start is cleared; gravity, smoothed, shaking and the "shake" property carry
     * over to the next registration.
     */
    public void reset() {
        super.reset();
        shakeStartTime=0;
    }
}
