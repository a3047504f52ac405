/*
 * Keeps a stack of live activity class names, the current activity and a paused flag, and uses
 * them to decide when to show a LaunchAppDialog for a package that was recorded earlier and has
 * since been reported by PackageChangeReceiver. The lifecycle callbacks set up in
 * registerLifecycle feed the stack and the foreground state, and pass each foreground change to
 * the listener and to ForegroundStateManager. addPageEntry, registerReceiver2 and onPackageAdded
 * run their work on one worker looper, so the entry map and the receiver counter change on a
 * single thread, while the dialog is built on the main looper. registerLifecycle must run first,
 * because registerReceiver2 and loadPage do nothing until an activity has resumed.
 */
package com.vivo.mobilead.appwatch;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ForegroundStateManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.LaunchAppDialog;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityTracker {

    // 去重使用
    private AtomicInteger receiverCount = new AtomicInteger(0);
    private static final String TAG = StringDecoder.decode(new byte[]{}, 164);
    private Activity currentActivity;
    private LaunchAppDialog pageLoader;
    /**
     * loadPage posts here because the dialog has to be created on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Compared with the time since lastPreloadTime in onPackageAdded; with the default, a second
     * dialog cannot follow the first within 300000 ms.
     */
    private long intervalMillis = 300_000L;  // 两次拉起之间的最小间隔，默认5分钟
    private boolean enabled = true; // 默认开启

    private PackageChangeReceiver receiver;
    /**
     * Holds simple class names in creation order, and the last element counts as the top; because
     * names are deduplicated, two instances of one class share a single entry, and destroying
     * either one removes it.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();

    public LinkedList<String> getActivityStack() {
        return activityStack;
    }
    /**
     * Starts false, so isInForeground reports true before any lifecycle callback arrives.
     */
    private boolean paused = false;
    /**
     * Starts at 0, so the first interval check in onPackageAdded always passes.
     */
    private long lastPreloadTime;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    private StateListener stateListener;

    // 获取单例
    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public void registerLifecycle(Application app) {
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The thread must be started before getLooper, which waits until the thread's looper exists;
     * the handler can only be built after that.
     */
    private ActivityTracker() {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        }
        return activityStack.getLast();
    }

    public boolean isInForeground() {
        return !paused;
    }

    public boolean isActivityPaused() {
        return paused;
    }


    private void addActivity(Activity activity) {
        if (activity == null || activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        // Skipping names already present keeps at most one copy of each name, which removeActivity
        // depends on.
        if (!activityStack.contains(activityName)) {
            activityStack.add(activityName);
        }
    }

    /**
     *   判断当前Activity是否是Stack栈顶
     * @param activity
     * @return true:是，false:否
     */
    public boolean isTopActivity(Activity activity) {
        // An empty stack or an unnamed activity counts as the top, so onActivityPaused still
        // switches to background in those cases.
        if (activityStack.size() == 0) {
            return true;
        }
        if (activity == null || activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        return activityName.equals(activityStack.get(activityStack.size() - 1));
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        // Removes the first matching name; since addActivity never adds a duplicate, this clears
        // the name completely.
        activityStack.remove(activityName);
    }

    private void removeEntry(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        pageEntries.remove(pkg);
    }
    // 内部持有Activity生命周期回调
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Any resumed activity marks the app as foreground, but only a pause of the top
            // activity marks it as background, so pausing a lower activity does not change the
            // state.
            paused = false;
            if (stateListener != null) {
                stateListener.onForeground(); // 通知前台状态
            }
            ForegroundStateManager.getInstance().onForeground();
            ForegroundStateManager.getInstance().setForeground(!paused);

            currentActivity = activity; // 保存当前 Activity
        }
        @Override
        public void onActivityPaused(Activity activity) {
            if (isTopActivity(activity)) {
                paused = true;
                if (stateListener != null) {
                    stateListener.onBackground(); // 通知后台状态
                }
                ForegroundStateManager.getInstance().onBackground();
                ForegroundStateManager.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The dialog is released when any activity is destroyed, not only the one it was shown
            // over.
            if (null != pageLoader) {
                pageLoader.release();
                pageLoader = null;
            }
            removeActivity(activity);
            // Clearing the field stops the tracker from keeping a destroyed activity, and makes
            // registerReceiver2 and loadPage return early until another activity resumes.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    };
    /**
     * Insertion order means onPackageAdded visits the oldest recorded package first; the map is
     * only touched inside tasks on the worker handler.
     */
    private LinkedHashMap<String, PendingInstallEntry> pageEntries = new LinkedHashMap<>();
    private HandlerThread workerThread = new HandlerThread(StringDecryptor.decode(new byte[]{}, 76));
    private Handler workerHandler;

    public void addPageEntry(String pkg) {
        if (!enabled) {
            return;
        }
            workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pkg)) {
                    return;
                }
                // A repeated package keeps its first createTime, so recording it again does not
                // restart its 10-minute window.
                if (pageEntries.get(pkg) == null) {
                    PendingInstallEntry entry = new PendingInstallEntry();
                    entry.setPackageName(pkg);
                    entry.setCreateTime(System.currentTimeMillis());
                    entry.setInstalled(false);
                    pageEntries.put(pkg, entry);
                }
            }
        });
    }

    public void registerReceiver2() {
        // The current activity is needed for its application context, which the receiver is
        // registered on.
        if (!enabled || currentActivity == null) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The check and the increment both run on the worker thread, so two queued calls
                // cannot both register a receiver.
                if (receiverCount.get() == 0) {
                    receiverCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder.decode(new byte[]{}, 66));
                    filter.addDataScheme(StringDecryptor.decode(new byte[]{}, 228));
                    receiver = new PackageChangeReceiver();
                    try {
                        // The registerReceiver overload that takes a flags argument exists only
                        // from this API level up, so older devices use the two-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            currentActivity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            currentActivity.getApplicationContext().registerReceiver(receiver, filter);
                        }
                    } catch (Exception e) {
                        LogUtil.e(StringDecryptor.decode(new byte[]{}, 19), StringDecryptor.decode(new byte[]{}, 231));

                    }
                }
            }
        });
    }

    public void unregisterReceiver2() {

        if (currentActivity == null) {
            return;
        }
        // The counter tells whether a receiver is registered, so a second call with no receiver in
        // place does nothing.
        if (receiverCount.get() > 0) {
            receiverCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 198));
            }
        }
    }

    public void onPackageAdded(String packageName) {

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }

                // Packages that were never passed to addPageEntry are ignored.
                PendingInstallEntry entry = pageEntries.get(packageName);
                if (entry == null) {
                    return;
                }
                // The flag is set even when no dialog is shown now, so a later event can still
                // pick up this entry.
                entry.setInstalled(true); // 如果添加了应用，标记为已添加
                // The gap must be strictly greater than the interval: with the default 300000 and
                // a dialog shown 120000 ms ago, inTime is false and the entry stays in the map
                // marked installed.
                boolean inTime = (System.currentTimeMillis() - lastPreloadTime) > intervalMillis;
                if (isInForeground() && inTime) {
                    try {
                        // 遍历副本，遍历过程中会移除条目
                        for (Map.Entry<String, PendingInstallEntry> object : new ArrayList<>(pageEntries.entrySet())) {
                            PendingInstallEntry objectvalue = object.getValue();

                            if (!objectvalue.isInstalled()) {
                                continue;
                            }

                            // 移除已安装的条目，10分钟内添加的则拉起
                            String packageName2 = object.getKey();
                            // Removing the entry before the age check means stale installed
                            // entries are also dropped rather than kept.
                            removeEntry(packageName2);

                            long timeInterval = System.currentTimeMillis() - objectvalue.getCreateTime();
                            // The limit is 600000 ms, so an entry created 700000 ms ago is dropped
                            // with no dialog, and the loop moves on to the next entry.
                            if (timeInterval > 10 * 60 * 1000) {
                                continue;
                            }

                            lastPreloadTime = System.currentTimeMillis();
                            loadPage(packageName2);
                            // At most one dialog is shown per event; other installed entries stay
                            // in the map for a later call.
                            break;
                        }
                    } catch (Exception e) {
                        String str = StringDecryptor.decode(new byte[]{}, 157) + e.getMessage();
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 50), str);
                    }
                    // Only checked inside the foreground-and-interval branch; once no entries are
                    // left, the receiver is no longer needed.
                    if (pageEntries.size() == 0) {
                        unregisterReceiver2();
                    }
                }
            }
        });
    }

    /**
     * Returns "" when there is no activity, when the package lookup throws, or when no info is
     * found; loadPage treats "" as a reason to show nothing.
     */
    private String getAppLabel(String packageName) {
        if (currentActivity == null) {
            return "";
        }
        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        String label = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                label = pm.getApplicationLabel(info).toString();
            }
        } catch (Exception e) {
            return label;
        }
        return label;
    }

    public void loadPage(String packageName) {

        if (currentActivity == null) {
            return;
        }

        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = getAppLabel(packageName);
                    if (TextUtils.isEmpty(appName)) {
                        return;
                    }
                    // Only one dialog is kept, so the previous one is released before it is
                    // replaced.
                    if (null != pageLoader) {
                        pageLoader.release(); // 释放旧页面资源
                    }
                    pageLoader = new LaunchAppDialog(getCurrentActivity());
                    pageLoader.load(packageName, appName);
                } catch (Exception e) {
                    LogUtil.e(StringDecryptor.decode(new byte[]{}, 158), StringDecryptor.decode(new byte[]{}, 22));
                }
            }
        });
    }

    public void setInterval(long interval) {
        // Negative values are ignored; 0 lets any strictly positive elapsed time pass the check.
        if (interval < 0L) {
            return;
        }
        this.intervalMillis = interval;
    }

    /**
     * The flag only gates addPageEntry and registerReceiver2; onPackageAdded and loadPage run
     * whatever its value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 前后台状态回调
    public interface StateListener {
        void onForeground();
        void onBackground();
    }

    /**
     * The instance is created when the holder class is initialized on the first getInstance call,
     * and the JVM's class initialization makes that happen once.
     */
    public static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
        public static ActivityTracker getInstance() {
            return instance;
        }
    }
}
