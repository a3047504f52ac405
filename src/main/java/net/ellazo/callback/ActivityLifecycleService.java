/*
 * Forwards activity lifecycle events to the SocialManager singleton. init initialises the
 * singleton, and the create, pause, resume and start callbacks each call the matching
 * SocialManager method with the same activity. The application-level hooks are empty, and
 * onDestroy only obtains the instance.
 */
package net.ellazo.callback;

import app.plugin.ActivityCallbackAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.solteFen.o.social.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class ActivityLifecycleService implements ActivityCallbackAdapter {
    @Override
    public void init(Context context) {
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SocialManager.getInstance().activityonStart(activity);
    }

    /**
     * Left empty, so application creation and base-context attachment never reach SocialManager.
     */
    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    // Only makes sure the singleton exists.
    @Override
    public void onDestroy() {
        SocialManager.getInstance();
    }
}
