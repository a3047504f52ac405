/*
 * Accepts a StringCallback to register for receiving string results later.
 */
package app.plugin;

import app.callback.StringCallback;

public interface CallbackRegistry {
    void registerCallback(StringCallback stringCallback);
}
