package app.listener;

/**
 * Callback handed to app.plugin.ModuleLoader.dispatch (no caller in the tree names its members).
 */
public interface DispatchCallback {
}
