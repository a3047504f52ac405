package app.cache.store;

/**
 * Receives a key and its value (EventCenter.registerCallback).
 */
public interface KeyValueCallback {
    void onCallBack(String key, String value);
}
