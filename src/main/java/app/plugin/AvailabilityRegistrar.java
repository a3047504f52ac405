/*
 * Accepts a single AvailabilityCallback for registration and declares nothing else.
 */
package app.plugin;

import app.listener.AvailabilityCallback;

public interface AvailabilityRegistrar {
    void register(AvailabilityCallback callback);
}
