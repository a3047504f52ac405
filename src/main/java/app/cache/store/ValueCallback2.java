package app.cache.store;

/**
 * Receives one stored value as a string (EventCenter.registerValueCallback).
 */
public interface ValueCallback2 {
    void onValue(String value);
}
