/*
 * Connects the host's service callbacks to AdManager: init starts provider loading, and
 * attachController forwards AdManager's finish to a FinishCallback. Only these two methods do any
 * work.
 */
package app.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.sdk.module.service.callback.FinishCallback;
import app.plugin.ControllerAwareCallback;

@ServiceImpl
public class AdServiceImpl implements ControllerAwareCallback {
    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void init(Context context) {
        AdManager.getDefault().init();
    }

    @Override
    public void attachController(final FinishCallback callback) {
        // Call this before init; with no provider classes, init reports status 1 synchronously,
        // and a missing listener means no finish is forwarded.
        AdManager.getDefault().setListener(new AdManager.FinishListener() {
            @Override
            public void onFinish() {
                // A null callback is tolerated: the listener still fires and clears itself, but
                // nothing is forwarded.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
