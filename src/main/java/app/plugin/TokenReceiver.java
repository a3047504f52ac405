/*
 * Receives a single string parameter through one onReceive method.
 */
package app.plugin;

public interface TokenReceiver {
    void onReceive(String param);
}
