/*
 * Playback contract: init, load a source, play, stop, query integer state, and take a
 * SingletonMarker listener.
 */
package app.plugin;

import app.core.sdk.module.service.callback.SingletonMarker;

public interface PlaybackController {
    void setListener(SingletonMarker listener);
    void load(String source);
    void stop();
    void init();
    int getState();
    void play();
}
