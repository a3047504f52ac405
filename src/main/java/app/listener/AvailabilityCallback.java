package app.listener;

/**
 * Callback handed to app.plugin.AvailabilityRegistrar.register (no caller in the tree names its members).
 */
public interface AvailabilityCallback {
}
