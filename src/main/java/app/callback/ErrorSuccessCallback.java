/*
 * Callback pair reporting either failure with a numeric code and message, or success.
 */
package app.callback;

public interface ErrorSuccessCallback {
    public abstract void onError(int errorCode, String errorString);
    public abstract void onSuccess();
}
