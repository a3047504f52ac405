/*
 * Status listener for integer status, string data, failures, start, and init.
 */
package app.plugin;

public interface StateListener {
    void onStatus(int status);
    void onData(String data);
    void onFailure(int errorCode, String errorString);
    void onStart();
    void init();
}
