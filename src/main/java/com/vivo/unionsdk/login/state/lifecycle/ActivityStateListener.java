/*
 * Extends the collector to drive the shared StateManager from activity events and to report the
 * current activity. On resume, an activity whose class name passes ActivityFilter becomes
 * foregroundHash and any other becomes fallbackHash. getCurrentActivity prefers the first and
 * falls back to the second. Unless the manager's state is 1, trackActivity then turns events into
 * manager states. restoreActivities seeds the map and subscribes this object. On state 2 it
 * unsubscribes and replays states 3 and 4.
 */
package com.vivo.unionsdk.login.state.lifecycle;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.login.state.StateListener;
import com.vivo.unionsdk.login.state.StateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * 监听Activity的生命周期
 */
public class ActivityStateListener extends ActivityCollector implements StateListener {

    // 记录处于前台且匹配过滤条件的界面
    private int foregroundHash;
    // 记录当前回调的另一个界面
    private int fallbackHash;

    /**
     * Keys already tracked keep their current entry. A restored entry in state 3 becomes
     * foregroundHash without checking the filter; with several, the highest key wins because
     * SparseArray iterates keys in ascending order.
     */
    public void restoreActivities(SparseArray<ActivityInfo> info) {
        for (int i = 0; i < info.size(); i++) {
            int hashValue = info.keyAt(i);
            LOG.d(StringDecryptor.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 0) + hashValue);
            if (activities.get(hashValue) == null) {
                activities.put(hashValue, info.valueAt(i));
                if (info.valueAt(i).mState == 3) {
                    // 记录当前可见界面
                    foregroundHash = hashValue;
                }
            }
        }
        StateManager.getInstance().addListener(this);
    }

    /**
     * Returns null when neither recorded hash is still in the map, for example after both
     * activities were destroyed.
     */
    public Activity getCurrentActivity() {
        ActivityInfo current = activities.get(foregroundHash);
        LOG.d(StringDecryptor.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 134) +foregroundHash+ StringDecryptor.decode(new byte[]{}, 98)+ current);
        if (current != null) {
            return current.mActivity;
        } else {
            ActivityInfo last = activities.get(fallbackHash);
            if (last != null) {
                return last.mActivity;
            }
        }
        return null;
    }

    @Override
    public void trackActivity(final Activity activity, final int state) {
        int hashCode = activity.hashCode();
        boolean isFirstCreated = false;
        boolean isStopped = false;
        boolean isPaused = false;
        // Checked before the base class adds the entry, so this is true only for the first event
        // seen while the map is empty, such as the first onCreate.
        if (activities.size() == 0) {
            isFirstCreated = true;
        }
        if (state == 3) {
            if (ActivityFilter.matches(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecryptor.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 75));
                foregroundHash = hashCode;
            } else {
                // 记录当前可见的另一个界面
                LOG.d(StringDecoder.decode(new byte[]{}, 177), StringDecryptor.decode(new byte[]{}, 227));
                fallbackHash = hashCode;
            }
        } else if (foregroundHash == hashCode && state == 5) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 180));
            isStopped = true;
        } else if (foregroundHash == hashCode && state == 4) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 207));
            isPaused = true;
        }
        LOG.i(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 12) + hashCode + StringDecryptor.decode(new byte[]{}, 201) + state);
        // Runs after the flags are computed but before states are pushed, so the size check below
        // already sees an entry removed by a destroy.
        super.trackActivity(activity, state);

        // In manager state 1 the map is still updated, but no state is pushed.
        if (StateManager.getInstance().getState() == 1) {
            return;
        }

        if (isFirstCreated) {
            StateManager.getInstance().setState(3);
        }
        if (isPaused){
            StateManager.getInstance().setState(5);
        }
        if (isStopped) {
            StateManager.getInstance().setState(7);
        } else if (state == 3
                && ActivityFilter.matches(activity.getClass().getCanonicalName())) {
            StateManager.getInstance().setState(4);
        }
        // Example: the last tracked activity is destroyed, the base class removes it, the size
        // drops to 0 and state 6 is set.
        if (activities.size() == 0) {
            StateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // One-shot: the listener removes itself on the first state 2 and then reports 3 if any
        // activity is tracked, and 4 if the foreground one is.
        if (state == 2) {
            StateManager.getInstance().removeListener(this);
            if (activities.size() > 0) {
                StateManager.getInstance().setState(3);
            }
            if (activities.get(foregroundHash) != null) {
                StateManager.getInstance().setState(4);
            }
        }
    }
}
