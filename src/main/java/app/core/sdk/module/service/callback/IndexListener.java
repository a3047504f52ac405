/*
 * Delivers one int through onIndexChanged; the interface enforces no range.
 */
package app.core.sdk.module.service.callback;

public interface IndexListener {
    void onIndexChanged(int index);
}
