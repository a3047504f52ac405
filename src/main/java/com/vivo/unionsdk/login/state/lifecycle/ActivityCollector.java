/*
 * Tracks the lifecycle state of every activity in the application by registering one set of
 * lifecycle callbacks on the Application. Each callback maps to a numeric state, from 1 for
 * created to 6 for destroyed. Each state is stored against the activity's hashCode in a sparse
 * array: a new key gets an ActivityInfo, a known key has its state overwritten, and a destroy
 * removes the key. Nothing is tracked until register has been called, and subclasses can override
 * trackActivity to react to each change.
 */
package com.vivo.unionsdk.login.state.lifecycle;

import app.crypto.strings.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityCollector {

    /**
     * Public and returned as-is by getActivities, so every caller and subclass works on this same
     * instance.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();

    // 状态：1 创建，2 启动，3 前台，4 暂停，5 停止，6 销毁
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            trackActivity(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            trackActivity(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackActivity(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            trackActivity(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            trackActivity(activity, 5);
        }

        // Saving instance state is not a lifecycle transition here, so no state is recorded.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            trackActivity(activity, 6);
        }
    };

    /**
     * register and unregister must be called on the same collector so the identical callbacks
     * object is removed.
     */
    public void register(Context context) {
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Context context) {
        ((Application)context.getApplicationContext()).unregisterActivityLifecycleCallbacks(callbacks);
    }

    public void trackActivity(Activity activity, int state) {
        int hashCode = activity.hashCode();
        LOG.d(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 234) + hashCode + StringDecoder.decode(new byte[]{}, 145) + state);
        // 6：界面已销毁
        if (state == 6) {
            activities.remove(hashCode);
        } else {
            // Example: onCreate puts a new entry with state 1, then onResume finds it and only
            // changes mState to 3.
            if (activities.get(hashCode) != null) {
                activities.get(hashCode).mState = state;
            } else {
                activities.put(hashCode, new ActivityInfo(activity, state));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }

}
