package app.listener;

/**
 * Callback handed to app.plugin.ReportClient.sendReport (no caller in the tree names its members).
 */
public interface ReportCallback {
}
