/*
 * One-method interface whose onFinish takes no arguments and returns nothing.
 */
package app.core.sdk.module.service.callback;

public interface CloseCallback {
    void onFinish();
}
