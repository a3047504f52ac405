/*
 * Same shape as CloseCallback, but a distinct, non-interchangeable type.
 */
package app.core.sdk.module.service.callback;

public interface DismissCallback {
    void onFinish();
}
