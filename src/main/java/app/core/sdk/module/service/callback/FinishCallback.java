/*
 * Matches CloseCallback's shape, so one lambda fits either type.
 */
package app.core.sdk.module.service.callback;

/*完成操作回调接口*/
public interface FinishCallback {
    void onFinish();
}
