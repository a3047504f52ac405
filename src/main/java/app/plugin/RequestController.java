/*
 * Request controller contract: init, request, load and open by url, pause, cancel, reset, and an
 * EventMarker listener.
 */
package app.plugin;

import app.core.sdk.module.service.callback.EventMarker;

public interface RequestController {
    void pause();
    void request(String url);
    void reset();
    void init();
    void load(String url);
    void cancel();
    void open(String url);

    void setListener(EventMarker eventMarker);
}
