/*
 * A base entry that holds a sensor, its type and the property keys. On each event it writes every
 * reading whose key is non-null to the AnimationController as text; subclasses override
 * onSensorEvent and reset to filter the values.
 */
package sensor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import animation.AnimationController;

public class SensorEntry {
    public AnimationController callback;
    public int sensorType;
    public Sensor sensor;
    public boolean registered;
    public String[] keys;

    public SensorEntry(AnimationController callback,
                       String jsEventName,
                       int sensorType,
                       Sensor sensor,
                       String[] keys) {
        this.callback = callback;
        this.sensorType = sensorType;
        this.sensor = sensor;
        // The clone keeps later changes to the caller's array out of this entry.
        if (keys != null) {
            this.keys = keys.clone();
        }
    }

    public void onSensorEvent(SensorEvent event) {
        try {
            if (keys != null && keys.length > 0) {
                // Loops over event.values, so keys needs a slot per reading. With a shorter array,
                // the readings before the end are written and the out-of-bounds error is then
                // caught.
                for (int i = 0; i < event.values.length; i++) {
                    if (keys[i] != null) {
                        callback.setProperty(keys[i], event.values[i] + "");
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * An empty hook that SensorCollector calls just before each registration.
     */
    public void reset() {
    }
}
