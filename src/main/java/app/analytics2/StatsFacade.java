package app.analytics2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Watches the events named by {@link #setAllowedEvents}: for each it records whether it has fired,
 * when it fired last and how often, and tells the listener when one fires. The counts are kept
 * for the process only.
 */
public final class StatsFacade {

    /** Hears of each watched event as it fires. */
    public interface StatsCallback {
        void onEvent(String eventName, HashMap<String, String> params);
    }

    private static final StatsFacade instance = new StatsFacade();

    private final List<String> allowedEvents = new ArrayList<>();
    private final HashMap<String, Long> lastTimes = new HashMap<>();
    private final HashMap<String, Integer> counts = new HashMap<>();
    private final HashMap<String, Integer> totalCounts = new HashMap<>();
    private StatsCallback listener;

    public static StatsFacade getInstance() {
        return instance;
    }

    public synchronized void setAllowedEvents(List<String> events) {
        allowedEvents.clear();
        if (events != null) {
            allowedEvents.addAll(events);
        }
    }

    public synchronized void setListener(StatsCallback listener) {
        this.listener = listener;
    }

    /** Counts every event (total) and records the watched ones, then tells the listener of them. */
    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        StatsCallback callback;
        synchronized (this) {
            Integer total = totalCounts.get(eventName);
            totalCounts.put(eventName, total == null ? 1 : total + 1);
            if (!allowedEvents.contains(eventName)) {
                return;
            }
            Integer count = counts.get(eventName);
            counts.put(eventName, count == null ? 1 : count + 1);
            lastTimes.put(eventName, System.currentTimeMillis());
            callback = listener;
        }
        if (callback != null) {
            callback.onEvent(eventName, params);
        }
    }

    /** Whether the watched event has fired. */
    public synchronized boolean getFlag(String eventName) {
        return lastTimes.containsKey(eventName);
    }

    /** When the watched event fired last (ms), or 0. */
    public synchronized long getTimestamp(String eventName) {
        Long time = lastTimes.get(eventName);
        return time == null ? 0 : time;
    }

    /** How often the watched event has fired. */
    public synchronized int getCount(String eventName) {
        Integer count = counts.get(eventName);
        return count == null ? 0 : count;
    }

    /** How often the event has fired, watched or not. */
    public synchronized int getTotalCount(String eventName) {
        Integer count = totalCounts.get(eventName);
        return count == null ? 0 : count;
    }
}
