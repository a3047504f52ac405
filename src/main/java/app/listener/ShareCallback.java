package app.listener;

/**
 * Callback handed to app.plugin.ShareTask.setCallback (no caller in the tree names its members).
 */
public interface ShareCallback {
}
