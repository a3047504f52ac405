/*
 * Single init hook taking a Context for starting up an SDK.
 */
package app.plugin;

import android.content.Context;

public interface SdkInitializer {
    void init(Context context);
}
