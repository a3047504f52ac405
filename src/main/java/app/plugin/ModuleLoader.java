/*
 * Module loader contract: initialise with a Context and token, report a flag with a message, and
 * dispatch an integer code to a DispatchCallback.
 */
package app.plugin;

import android.content.Context;

import app.listener.DispatchCallback;

public interface ModuleLoader {
    void report(boolean isAllowingAdd, String message);
    void initialize(Context context, String token);
    void dispatch(int code, DispatchCallback callback);
}
