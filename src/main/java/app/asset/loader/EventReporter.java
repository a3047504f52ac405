package app.asset.loader;

import android.content.Context;

import app.core.sdk.module.service.ServiceLocator;

import java.util.HashMap;

/** Sends a named event with its values to the analytics service, when one is registered. */
public final class EventReporter {

    public static void reportEvent(Context context, String eventName, HashMap<String, String> values) {
        if (ServiceLocator.eventBridge != null) {
            ServiceLocator.eventBridge.reportEvent(context, eventName, values);
        }
    }
}
