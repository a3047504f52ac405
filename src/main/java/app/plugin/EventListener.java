/*
 * Listener for named data with string params, completion, errors, and warnings carrying details.
 */
package app.plugin;

public interface EventListener {
    void onData(String eventName, String params);
    void onComplete();
    void onError(String msg);
    void onWarning(String msg, String details);
}
