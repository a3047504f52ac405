// Stand-in for Umeng's MobclickAgent: events are kept in memory (readable through getEvents()), sent nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, LEGACY_MANUAL
    }

    /** One event as it was sent. */
    public static class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }

        @Override
        public String toString() {
            return id + (params == null ? "" : " " + params);
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private static PageMode pageMode = PageMode.AUTO;

    /**
     * The mode is only stored. Unlike Umeng's AUTO mode, no page tracking follows from it.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, params == null ? null : new HashMap<String, Object>(params)));
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }
}
