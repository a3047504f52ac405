/*
 * LifecycleCallbacks plus two event outlets: sendEvent with an object-valued map, reportEvent with
 * a Context and string-valued map.
 */
package app.plugin;

import android.content.Context;

import java.util.HashMap;

public interface EventBridge extends LifecycleCallbacks {
    void sendEvent(String eventName, HashMap<String, Object> map);
    void reportEvent(Context context, String eventName, HashMap<String, String> map);
}
