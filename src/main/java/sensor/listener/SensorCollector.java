/*
 * Registers itself as the single listener for a set of named sensors and passes events to
 * per-sensor entries that write readings onto an AnimationController. startSensor looks up a
 * lower-case name such as "gyroscope" in a table of Sensor.TYPE_* constants built by reflection.
 * It then creates the matching entry on a new thread and stores it under that name when a sensor
 * exists, registering it if asked. registerAll and unregisterAll switch listening for stored
 * entries, with the registered flag preventing double registration. onSensorChanged sends each
 * event to every entry whose sensorType matches.
 */
package sensor.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import animation.AnimationController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// 传感器监控类
public class SensorCollector implements SensorEventListener {
    public SensorManager sensorManager;
    /**
     * Keyed by the name given to startSensor; a later start with the same name replaces the stored
     * entry.
     */
    public HashMap<String, SensorEntry> entries = new HashMap<String, SensorEntry>();
    /**
     * Filled lazily by loadSensorTypes with lower-case name to type constant pairs.
     */
    public HashMap<String, Integer> sensorTypes;
    public AnimationController callback;
    public Context context;

    public SensorCollector(Context context, AnimationController callback) {
        this.callback = callback;
        this.context = context;
        sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    public void registerAll() {
        try {
            // Also covers entries being null after clear.
            if (entries== null || entries.size() <= 0) return;

            for (Map.Entry<String, SensorEntry> e : entries.entrySet()) {
                SensorEntry d = e.getValue();
                if (sensorManager != null
                        && d != null
                        && d.sensor != null
                        && !d.registered) {
                    // The flag is set first so repeat calls skip this entry, and reset runs before
                    // any event arrives.
                    d.registered = true;
                    d.reset();
                    sensorManager.registerListener(this,
                            d.sensor,
                            SensorManager.SENSOR_DELAY_UI);
                }
            }
        } catch (Throwable ignored) {}
    }

    public void unregisterAll() {
        try {
            if (entries == null || entries.size() <= 0) return;

            for (Map.Entry<String, SensorEntry> e : entries.entrySet()) {
                SensorEntry d = e.getValue();
                if (sensorManager != null
                        && d != null
                        && d.sensor != null
                        && d.registered) {
                    d.registered = false;
                    sensorManager.unregisterListener(this, d.sensor);
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * With register false the entry is stored without listening, and registerAll can start it
     * later. The work runs on a new thread, so the entry may not exist yet when this returns.
     */
    public void startSensor(final String sensorType, final String[] keys, final boolean register) {
        try {
            loadSensorTypes();
            if (sensorManager == null) {
                sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

            }
            if (sensorManager == null) return;

            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        // Locks on the map so that concurrent startSensor threads build and insert
                        // one at a time.
                        synchronized (entries) {
                            SensorEntry d;

                            // An unknown name gives type 0. An entry that ends up with a null
                            // sensor is neither stored nor registered; a GyroscopeEntry avoids
                            // this by switching to the accelerometer in its constructor.
                            int type = lookupSensorType(sensorType);
                            Sensor sensor = sensorManager.getDefaultSensor(type);

                            if (sensorType.equals("gyroscope")) {
                                d = new GyroscopeEntry(callback, sensorType, type, sensor, keys, sensorManager);
                            } else if (sensorType.equals("accelerometer")) {
                                d = new AccelerometerEntry(callback, sensorType, type, sensor, keys);
                            } else {
                                d = new SensorEntry(callback, sensorType, type, sensor, keys);
                            }
                            // Tests d.sensor rather than the local sensor, so the gyroscope
                            // fallback counts as available.
                            if (sensorManager != null && d.sensor != null && !d.registered) {

                                if (register) {
                                    d.registered = true;
                                    d.reset();
                                    sensorManager.registerListener(SensorCollector.this,
                                            d.sensor,
                                            SensorManager.SENSOR_DELAY_UI);
                                }
                                entries.put(sensorType, d);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    public final void loadSensorTypes() {

        // Only the first call that finds the table empty builds it; later calls reuse it.
        if (sensorTypes != null && sensorTypes.size() > 0) {
            return;
        }

        sensorTypes = new HashMap<String, Integer>();
        // map the lower-case names of the Sensor.TYPE_* constants to their values via reflection
        try {
            for (Field f : Sensor.class.getFields()) {
                String name = f.getName();
                if (name.startsWith("TYPE_")) {
                    try {
                        // TYPE_ACCELEROMETER becomes "accelerometer" and TYPE_GYROSCOPE becomes
                        // "gyroscope", the names compared in startSensor; Locale.US keeps
                        // lower-casing the same on every device locale.
                        name = name.substring(5).toLowerCase(Locale.US);
                        sensorTypes.put(name, f.getInt(null));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs loadSensorTypes to have run first, and returns 0 for any name not in the table.
     */
    public final int lookupSensorType(String sensorName) {
        Integer i = sensorTypes.get(sensorName);
        return i == null ? 0 : i;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are dropped when there is no callback to write to.
        if (callback == null) return;

        try {
            if (entries != null && entries.size() > 0)
                for (Map.Entry<String, SensorEntry> e : entries.entrySet()) {
                    SensorEntry d = e.getValue();
                    // Matching is by type, so a gyroscope entry that fell back to the
                    // accelerometer and a separate accelerometer entry both get each accelerometer
                    // event.
                    if (d != null && event.sensor.getType() == d.sensorType) {
                        d.onSensorEvent(event);
                    }
                }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Registrations are left untouched, so call unregisterAll first to stop events. The map is
     * nulled only when it is non-empty.
     */
    public void clear() {
        try {
            if (entries != null && entries.size() > 0) {
                entries.clear();
                entries = null;
            }
        } catch (Throwable ignored) {
        }
    }
}
