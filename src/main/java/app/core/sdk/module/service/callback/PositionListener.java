/*
 * Passes one int to onPositionChanged, with no bounds imposed here.
 */
package app.core.sdk.module.service.callback;

public interface PositionListener {
    void onPositionChanged(int position);
}
