/*
 * Base set of application and activity lifecycle hooks that many plugin interfaces extend: app
 * creation, base context attachment, activity created, started, resumed and paused, destroy, and a
 * Context init.
 */
package app.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LifecycleCallbacks {
    void onAppCreate(Application application);
    void onActivityResumed(Activity activity);
    void attachBaseContext(Application application, Context context);
    void onActivityCreated(Activity activity);
    void onActivityStarted(Activity activity);
    void onDestroy();
    void onActivityPaused(Activity activity);
    void init(Context context);
}
