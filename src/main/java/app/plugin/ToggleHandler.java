/*
 * Enables or disables via a boolean and refreshes on request.
 */
package app.plugin;

public interface ToggleHandler {
    void setEnabled(boolean isAllowingAdd);
    void refresh();
}
