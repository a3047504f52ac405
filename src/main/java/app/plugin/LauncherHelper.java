/*
 * Initialises with a Context and launches by app id using a Context.
 */
package app.plugin;

import android.content.Context;

public interface LauncherHelper {
    void launch(Context context, String appId);
    void init(Context context);
}
