/*
 * Passes analytics events to UmengAnalytics.sendEvent through one shared instance, first widening
 * string-valued parameter maps to object-valued ones.
 */
package app.analytics;

import app.analytics.bridge.umeng.UmengAnalytics;

import java.util.HashMap;
import java.util.Map;

/** Sends the app's own analytics events on to the Umeng back end. */
public final class AnalyticsManager {

    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void reportEvent(String eventName, HashMap<String, Object> params) {
        UmengAnalytics.sendEvent(eventName, params);
    }

    public void recordStringEvent(String eventName, HashMap<String, String> params) {
        // A null params map still sends the event, with an empty map; the copy leaves the caller's
        // map untouched.
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        reportEvent(eventName, values);
    }
}
