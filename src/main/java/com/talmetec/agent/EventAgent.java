/*
 * Forwards application, activity and event reports to the EventManager singleton, adding nothing
 * of its own except turning object-valued event parameters into text. The agent is a single
 * eagerly created instance with no state, so each call just delegates. The Context arguments of
 * init and of both event methods are accepted but not passed on.
 */
package com.talmetec.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.analytics2.EventManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The agent the SDK parts report through: every call goes to the EventManager.
 */
public final class EventAgent {
    private static final EventAgent INSTANCE = new EventAgent();

    private EventAgent() {
    }

    public static EventAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EventManager.getInstance().init();
    }

    public void applicationOnCreate(Application application) {
        EventManager.getInstance().applicationOnCreate(application);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        EventManager.getInstance().applicationAttachBaseContext(application, base);
    }

    public void activityOnCreate(Activity activity) {
        EventManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        EventManager.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        EventManager.getInstance().activityOnPause(activity);
    }

    public void event(Context context, String eventName) {
        // A new empty map is passed, so the event goes out with no parameters rather than with
        // null.
        EventManager.getInstance().event(eventName, new HashMap<String, String>());
    }

    public void event(Context context, String eventName, HashMap<String, String> params) {
        EventManager.getInstance().event(eventName, params);
    }

    /** Reports an event whose values are turned to text. */
    public void sendEvent(String eventId, HashMap<String, Object> params) {
        // A null params map still sends the event, with an empty map. Each value goes through
        // String.valueOf, so 3 becomes "3" and true becomes "true", while a null value stays null
        // under its key.
        HashMap<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        EventManager.getInstance().event(eventId, values);
    }
}
