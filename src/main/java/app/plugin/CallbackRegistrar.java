/*
 * Accepts a single RegistrarCallback for registration and declares nothing else.
 */
package app.plugin;

import app.listener.RegistrarCallback;

public interface CallbackRegistrar {
    void register(RegistrarCallback callback);
}
