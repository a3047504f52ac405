package app.listener;

/**
 * Callback handed to app.plugin.DownloadTask.setListener (no caller in the tree names its members).
 */
public interface DownloadListener {
}
