package app.bridge.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.asset.loader.EventReporter;
import app.asset.loader.MainThreadRunner;
import app.core.GameManager;
import app.notice.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK layer's hub: hands out the application, its context and the activities, tells whether
 * the remote config has come in and what it holds, and passes the start-up steps and results on to
 * the listeners added here. It is handed the application at process start (else takes it from the
 * game activity), takes the game activity from {@link GameManager} and follows the activities of the
 * application.
 */
public final class SdkCore {

    /** Hears of each start-up step; a listener added late hears of the steps already done. */
    public interface EventCallback {
        void onStatusChanged(EventStatus status, EventType type);
    }

    /** Hears of each result code the SDK reports (a sign-in answer, for one). */
    public interface ResultCallback {
        void onResult(int code);
    }

    /** The values of the remote config, read by key. */
    public static final class RemoteValues {

        private final Map<String, String> values;

        RemoteValues(Map<String, String> values) {
            this.values = values;
        }

        public String getConfigValue(String key, String defValue) {
            String value = values.get(key);
            return value == null ? defValue : value;
        }
    }

    private static final SdkCore instance = new SdkCore();

    private final List<EventCallback> stateListeners = new ArrayList<>();
    private final List<ResultCallback> resultCallbacks = new ArrayList<>();
    private final Map<EventType, EventStatus> states = new HashMap<>();
    private Application application;
    private WeakReference<Activity> currentActivity;
    private volatile RemoteValues remoteConfig;
    private volatile boolean privacyAccepted;
    private volatile AppConfig taskConfig;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return instance;
    }

    /** The game activity handed to {@link GameManager}. */
    public Activity getActivity() {
        Activity activity = GameManager.getInstance().getActivity();
        if (activity != null) {
            track(activity);
        }
        return activity;
    }

    public Application getApplication() {
        if (application == null) {
            getActivity();
        }
        return application;
    }

    public Context getContext() {
        Application app = getApplication();
        return app != null ? app : getActivity();
    }

    /** The activity resumed last (the game activity until another one shows). */
    public Activity getCurrentActivity() {
        Activity game = getActivity();
        Activity current = currentActivity == null ? null : currentActivity.get();
        return current != null && !current.isFinishing() ? current : game;
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public int getVersionCode() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Opens the system settings page of this app. */
    public void showSettings() {
        Context context = getTopActivity();
        if (context == null) {
            context = getContext();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    /** Records the user's answer to the privacy terms. */
    public void setPrivacyAccepted(boolean accepted) {
        privacyAccepted = accepted;
    }

    public boolean isRemoteReady() {
        return remoteConfig != null;
    }

    /** The remote config, or null until it has come in. */
    public RemoteValues getRemoteConfig() {
        return remoteConfig;
    }

    /** Takes the remote config that came in; listeners then hear CONFIG_LOADED. */
    public void setRemoteConfig(Map<String, String> values) {
        remoteConfig = new RemoteValues(new HashMap<>(values));
        notifyState(EventStatus.SUCCESS, EventType.CONFIG_LOADED);
    }

    /** The task config from the game's back end, or null until it has come in. */
    public AppConfig getTaskConfig() {
        return taskConfig;
    }

    /** Reports the install attribution that came in: its status, the plan name and a result code. */
    public void reportAttribution(String afStatus, String pName, int code) {
        HashMap<String, String> values = new HashMap<>();
        values.put("af_status", afStatus);
        values.put("plan_name", pName);
        values.put("code", String.valueOf(code));
        EventReporter.reportEvent(getContext(), "attribution", values);
    }

    public void addStateListener(final EventCallback callback) {
        final Map<EventType, EventStatus> done;
        synchronized (this) {
            stateListeners.add(callback);
            done = new HashMap<>(states);
        }
        if (done.isEmpty()) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<EventType, EventStatus> entry : done.entrySet()) {
                    callback.onStatusChanged(entry.getValue(), entry.getKey());
                }
            }
        });
    }

    /** Records a start-up step and tells every state listener of it, on the main thread. */
    public void notifyState(final EventStatus status, final EventType type) {
        final List<EventCallback> listeners;
        synchronized (this) {
            states.put(type, status);
            listeners = new ArrayList<>(stateListeners);
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (EventCallback listener : listeners) {
                    listener.onStatusChanged(status, type);
                }
            }
        });
    }

    public synchronized void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
    }

    /** Passes a result code to every result callback. */
    public void notifyResult(int code) {
        List<ResultCallback> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(resultCallbacks);
        }
        for (ResultCallback callback : callbacks) {
            callback.onResult(code);
        }
    }

    private synchronized void track(Activity activity) {
        if (currentActivity == null) {
            currentActivity = new WeakReference<>(activity);
        }
        setApplication(activity.getApplication());
    }

    /** The application, handed over at process start (GameApplication) or taken from the game activity. */
    public synchronized void setApplication(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                currentActivity = new WeakReference<>(a);
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }
}
