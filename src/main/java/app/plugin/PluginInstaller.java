/*
 * Installer contract with one install method taking an InstallCallback.
 */
package app.plugin;

import app.listener.InstallCallback;

public interface PluginInstaller {
    void install(InstallCallback callback);
}
