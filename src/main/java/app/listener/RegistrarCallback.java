package app.listener;

/**
 * Callback handed to app.plugin.CallbackRegistrar.register (no caller in the tree names its members).
 */
public interface RegistrarCallback {
}
