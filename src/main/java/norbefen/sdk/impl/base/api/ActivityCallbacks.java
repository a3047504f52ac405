/*
 * Declares the Activity lifecycle callbacks that an Activity forwards to an implementation, which
 * AdProviderFactory.createActivityCallbacks builds from a class name and the activity.
 */
package norbefen.sdk.impl.base.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityCallbacks {
    void onRestart();

    void onSaveInstanceState(Bundle bundle);

    void onCreate(Bundle bundle);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onPause();

    void onResume();

    void onStop();
}
