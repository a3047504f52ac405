/*
 * LifecycleCallbacks plus hooks for activity results and for intents delivered as new intents.
 */
package app.plugin;

import android.app.Activity;
import android.content.Intent;

public interface IntentHandler extends LifecycleCallbacks {
    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void handleNewIntent(Intent intent);
}
