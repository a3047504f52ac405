package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.plugin.LifecycleHook;

/** The plugin service that passes the application's and activities' steps on to EventManager. */
public class StatsLifecycleService implements LifecycleHook {

    @Override
    public void attachBaseContext(Application application, Context context) {
        EventManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onAppCreate(Application application) {
        EventManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        EventManager.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        EventManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onDestroy() {
    }
}
