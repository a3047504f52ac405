package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import java.util.ArrayList;
import java.util.List;

import app.bridge.stats.SdkCore;
import app.core.sdk.module.service.ServiceLocator;
import app.dialog.PayManager;
import app.plugin.LifecycleCallbacks;

/**
 * The application: tells SdkCore of itself first (the plug-ins' start needs it), hands the process
 * start (attachBaseContext, onCreate) and every activity's lifecycle to the plug-ins that
 * ServiceLocator holds, and the process start to PayManager, which no plug-in serves (GameManager
 * passes it the game activity's steps). WorkManager takes its configuration from here.
 */
public class GameApplication extends Application implements Configuration.Provider {

    private interface Step {
        void run(LifecycleCallbacks plugin);
    }

    private final List<LifecycleCallbacks> plugins = new ArrayList<>();

    /**
     * Runs one step on every plug-in. A plug-in whose native library is not loaded fails alone:
     * the others and the start go on.
     */
    private void dispatch(Step step) {
        for (LifecycleCallbacks plugin : plugins) {
            try {
                step.run(plugin);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /** WorkManager starts on demand with this (the downloads' worker). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkCore.getInstance().setApplication(this);
        LifecycleCallbacks[] candidates = {ServiceLocator.activityLifecycleListener, ServiceLocator.eventBridge,
                ServiceLocator.lifecycleHook, ServiceLocator.activityResultHandler, ServiceLocator.intentHandler,
                ServiceLocator.activityCallbackAdapter, ServiceLocator.lifecycleListener,
                ServiceLocator.controllerAwareCallback};
        for (LifecycleCallbacks plugin : candidates) {
            if (plugin != null && !plugins.contains(plugin)) {
                plugins.add(plugin);
            }
        }
        dispatch(plugin -> plugin.attachBaseContext(this, base));
        PayManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dispatch(plugin -> {
            plugin.onAppCreate(this);
            plugin.init(this);
        });
        PayManager.getInstance().applicationOnCreate(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatch(plugin -> plugin.onActivityCreated(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                dispatch(plugin -> plugin.onActivityStarted(activity));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                dispatch(plugin -> plugin.onActivityResumed(activity));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                dispatch(plugin -> plugin.onActivityPaused(activity));
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == GameManager.getInstance().getActivity()) {
                    dispatch(LifecycleCallbacks::onDestroy);
                }
            }
        });
    }
}
