package app.analytics2;

import android.app.Activity;

import app.asset.loader.MmkvStore;
import app.cache.store.KeyValueCallback;
import app.cache.store.ValueCallback2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key-behaviour hub: callbacks registered for an event key get each such event (its values as
 * JSON); value callbacks get the stored activation count ("" while none is stored). It also keeps
 * whether the app is in the foreground.
 */
public final class EventCenter {

    private static final String KEY_COUNT = "event_center_count";

    private static final EventCenter instance = new EventCenter();

    private final Map<String, List<KeyValueCallback>> callbacks = new HashMap<>();
    private boolean initialized;
    private boolean foreground;

    public static EventCenter obtain() {
        return instance;
    }

    public synchronized void init() {
        initialized = true;
    }

    public void saveCount(int count) {
        MmkvStore.putInt(KEY_COUNT, count);
    }

    /** Hands the stored activation count to the callback at once. */
    public void registerValueCallback(ValueCallback2 callback) {
        int count = MmkvStore.getInt(KEY_COUNT, 0);
        callback.onValue(count == 0 ? "" : String.valueOf(count));
    }

    public synchronized void registerCallback(String key, KeyValueCallback callback) {
        List<KeyValueCallback> list = callbacks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(key, list);
        }
        list.add(callback);
    }

    /** Passes the event to the callbacks registered for its key, once init() has run. */
    public void event(String key, HashMap<String, String> props) {
        List<KeyValueCallback> list;
        synchronized (this) {
            if (!initialized || !callbacks.containsKey(key)) {
                return;
            }
            list = new ArrayList<>(callbacks.get(key));
        }
        String value = new JSONObject(props == null ? new HashMap<String, String>() : props).toString();
        for (KeyValueCallback callback : list) {
            callback.onCallBack(key, value);
        }
    }

    public synchronized void onForeground() {
        foreground = true;
    }

    public synchronized void onBackground() {
        foreground = false;
    }

    /** The activity came back: the app is in the foreground again. */
    public void onResume() {
        onForeground();
    }

    public void onActivityStop(Activity activity) {
        onBackground();
    }
}
