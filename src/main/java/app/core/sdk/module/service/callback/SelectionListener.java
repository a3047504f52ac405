/*
 * Hands one int to onSelectionChanged; callers choose what it means.
 */
package app.core.sdk.module.service.callback;

public interface SelectionListener {
    void onSelectionChanged(int selection);
}
