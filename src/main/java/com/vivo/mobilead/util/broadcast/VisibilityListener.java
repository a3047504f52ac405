package com.vivo.mobilead.util.broadcast;

/**
 * Told the state changes (screen, activity) that {@link BroadcastManager} watches.
 */
public interface VisibilityListener {
    void onStateChanged(StateMessage message);
}
