/*
 * Session contract with init, start, stop, sending string data, integer status and a
 * SingletonMarker callback.
 */
package app.plugin;

import app.core.sdk.module.service.callback.SingletonMarker;

public interface ChannelSession {
    void setCallback(SingletonMarker singletonMarker);
    void stop();
    void send(String data);
    int getStatus();
    void init();
    void start();
}
