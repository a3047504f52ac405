/*
 * Forwards application and activity lifecycle callbacks to the ad manager returned by
 * AdManager2.obtain(), so ad handling can follow the host app. Callbacks keep no state of their
 * own, and each non-empty one makes a single call on the object that obtain() returns.
 */
package ad.lifecycle;

import ad.control.AdManager2;
import app.plugin.ActivityLifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AdServiceImpl implements ActivityLifecycleListener {
    /**
     * The given context is not passed on, so init() relies only on the manager's own state.
     */
    @Override
    public void init(Context context) {
        // 初始化
        AdManager2.obtain().init();
    }

    @Override
    public void onDestroy() {
        AdManager2.obtain();
    }

    /**
     * Created, paused, resumed and destroyed activities are forwarded with the same Activity
     * object, while started is not forwarded at all.
     */
    @Override
    public void onActivityCreated(Activity activity) {
        // activity 生命周期回调
        AdManager2.obtain().activityOnCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
        // activity 生命周期回调
        AdManager2.obtain().activityOnDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // activity 生命周期回调
        AdManager2.obtain().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // activity 生命周期回调
        AdManager2.obtain().activityOnResume(activity);
    }

    @Override
    public void onAppCreate(Application application) {
        AdManager2.obtain().applicationOnCreate(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        AdManager2.obtain().applicationAttachBaseContext(application, base);
    }
}
