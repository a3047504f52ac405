/*
 * Holds one process-wide numeric login state, starting at 1, and a list of listeners. setState
 * notifies a copy of the list on the caller's thread. addListener replays, on the UI thread, the
 * step sequence that leads to the current state. Activity lookups go to ActivityInfoManager, which
 * init must set up first.
 */
package com.vivo.unionsdk.login.state;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.auth.state.info.ActivityInfoManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class StateManager {

    /**
     * Every replay begins with step 1.
     */
    private int state = 1;

    private List<StateListener> listeners = new ArrayList<>();

    private ActivityInfoManager infoManager = new ActivityInfoManager();

    /**
     * The instance is created when Holder is first loaded, so class initialisation makes creation
     * thread-safe.
     */
    public static StateManager getInstance() {
        return Holder.getInstance();
    }

    public int getState() {
        return state;
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public static class Holder {
        private static final StateManager INSTANCE = new StateManager();

        public static StateManager getInstance() {
            return INSTANCE;
        }
    };

    private StateManager() {
    }

    // Replays the steps up to the current state to a newly added listener
    private void dispatchState(StateListener listener) {
        // The state is captured now, so a setState that runs before the UI task does not change
        // what is replayed.
        final int currentState = this.state;

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // States 2 and 6 replay [1,2], states 3 and 5 replay [1,2,3], and state 4 replays
                // [1,2,3,4]; any other state replays only [1].
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    public void init(Context context, SparseArray<ActivityInfo> infoMap) {
        infoManager.init(context);
        infoManager.setActivityInfos(infoMap);
    }

    public Activity getActivity() {
        return infoManager.getActivity();
    }

    public void addListener(StateListener listener) {
        // A duplicate add is not stored twice, but the replay still runs again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchState(listener);
    }

    public void setState(int state) {

        // Setting the same state returns early, so listeners get no repeat notification.
        if (this.state == state) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 150), StringDecryptor.decode(new byte[]{}, 26) + state);
            return;
        }

        this.state = state;
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 97), ByteStringDecoder.decode(new byte[]{}, 253) + state);
        // Iterating a copy lets listeners add or remove themselves during dispatch without a
        // ConcurrentModificationException.
        List<StateListener> listenerList = new ArrayList<>(listeners);
        for (StateListener listener : listenerList) {
            listener.onStateChanged(state);
        }

    }

}
