/*
 * LifecycleCallbacks plus a hook receiving an activity result with request code, result code and
 * intent.
 */
package app.plugin;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultHandler extends LifecycleCallbacks {
    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
