package app.listener;

/**
 * Callback handed to app.plugin.PluginInstaller.install (no caller in the tree names its members).
 */
public interface InstallCallback {
}
