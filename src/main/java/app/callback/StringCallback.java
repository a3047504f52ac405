/*
 * Single-method callback that delivers one string result to the implementer.
 */
package app.callback;

public interface StringCallback {
    void onResult(String result);
}
