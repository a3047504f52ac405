/*
 * Fans one broadcast action out to listeners grouped by a string key, holding messages back while
 * the tracked activity is paused and replaying them when it returns to the foreground. Callers add
 * listeners under a key and then call startListening. That registers the receiver with the SDK
 * context and a foreground callback with the activity tracker. Each received intent becomes a
 * StateMessage whose action is matched against the keys. Removing the last listener or key
 * releases the manager: it unregisters the receiver, clears both maps and drops the singleton, so
 * later getInstance calls build a new one.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.appwatch.ActivityTracker;
import com.vivo.mobilead.manager.AdSdkManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastManager {
    private static volatile BroadcastManager instance;
    private ActionReceiver receiver;
    /**
     * Maps each key to its listeners. Keys are compared with the action carried inside each
     * StateMessage, and each list is copy-on-write, so dispatch can iterate over it while
     * listeners are added or removed.
     */
    private Map<String, List<VisibilityListener>> listenerMap;
    /**
     * Keeps the latest held-back message per action while the activity is paused; it is created on
     * first use, so every reader checks it for null.
     */
    private Map<String, StateMessage> stateMap;
    // 引用计数，控制广播注册
    private final AtomicInteger refCount = new AtomicInteger(0);

    private BroadcastManager() {
        listenerMap = new ConcurrentHashMap<>();
    }

    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice under one key makes it
     * receive each message twice. Empty keys and null listeners are ignored.
     */
    public void addListener(String key, VisibilityListener listener) {
        if (TextUtils.isEmpty(key) || listener == null || listenerMap == null) {
            return;
        }
        if (!listenerMap.containsKey(key)) {
            List<VisibilityListener> list = new CopyOnWriteArrayList<>();
            list.add(listener);
            listenerMap.put(key, list);
        } else {
            List<VisibilityListener> list = listenerMap.get(key);
            if (list != null) {
                list.add(listener);
            }
        }
    }


    /**
     * Matches by reference, not by equals, and only within the given key's list.
     */
    public boolean hasListener(String key, VisibilityListener listener) {
        if (TextUtils.isEmpty(key) || listener == null || listenerMap == null) {
            return false;
        }
        List<VisibilityListener> visibilityListenerList = listenerMap.get(key);
        if (visibilityListenerList == null || visibilityListenerList.size() <= 0) {
            return false;
        }
        for (VisibilityListener l : visibilityListenerList) {
            if (l == listener) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops every listener under the key at once; if no key remains, the manager is released.
     */
    public void removeListenerKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listenerMap == null) {
            return;
        }
        if (listenerMap.containsKey(key)) {
            listenerMap.remove(key);
            if (listenerMap.size() == 0) {
                releaseInstance();
            }
        }
    }


    /**
     * Registration only happens for a key that already has listeners, so addListener must be
     * called first.
     */
    public void startListening(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listenerMap == null) {
            return;
        }
        if (listenerMap.containsKey(key)) {
            registerReceiver3();
        }
    }

    /**
     * Registration is gated by refCount: once it is 1, later calls return at once until
     * releaseInstance brings it back to 0. The receiver object is created once and reused across
     * registrations.
     */
    private void registerReceiver3() {
        // 原子判断，确保只注册一次
        if (refCount.get() == 1) return;

        // 原子 +1
        refCount.incrementAndGet();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 231));
        if (receiver == null) {
            receiver = new ActionReceiver(new VisibilityListener() {

                @Override
                public void onStateChanged(StateMessage stateMessage) {
                    if (listenerMap == null || stateMessage == null || TextUtils.isEmpty(stateMessage.getAction())) {
                        return;
                    }
                    // Keys are compared with the action inside the message, not with the intent's
                    // action, so one broadcast action can serve many keys.
                    for (Map.Entry<String, List<VisibilityListener>> entry : listenerMap.entrySet()) {
                        if (entry != null && stateMessage.getAction().equals(entry.getKey())) {
                            // While the tracker reports a pause, the message is stored instead of
                            // delivered. A later message with the same action overwrites it, so
                            // only the latest one is replayed.
                            if (!ActivityTracker.getInstance().isActivityPaused()) {
                                List<VisibilityListener> listenerList = entry.getValue();
                                if (listenerList != null && listenerList.size() > 0) {
                                    for (VisibilityListener l : listenerList) {
                                        if (l != null) {
                                            l.onStateChanged(stateMessage);
                                        }
                                    }
                                }
                            } else {
                                if (stateMap == null) {
                                    stateMap = new ConcurrentHashMap<>();
                                }
                                stateMap.put(stateMessage.getAction(), stateMessage);
                            }
                        }
                    }
                }

            });
        }
        if (AdSdkManager.getInstance().getContext() != null) {
            AdSdkManager.getInstance().getContext().registerReceiver(receiver, intentFilter);
        }

        // On return to the foreground, each stored message is replayed to its key's listeners and
        // then removed from stateMap.
        ActivityTracker.getInstance().setStateListener(new ActivityTracker.StateListener() {
            @Override
            public void onForeground() {
                if (stateMap != null) {
                    for (Map.Entry<String, StateMessage> entry : stateMap.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                            if (listenerMap != null && listenerMap.get(entry.getKey()) != null) {
                                List<VisibilityListener> visibilityListenerList = listenerMap.get(entry.getKey());
                                if (visibilityListenerList != null && visibilityListenerList.size() > 0) {
                                    for (VisibilityListener l : visibilityListenerList) {
                                        StateMessage stateMessage = entry.getValue();
                                        String action = entry.getKey();
                                        if (l != null && stateMessage != null && !TextUtils.isEmpty(action)) {
                                            // Replay fills in the steps a listener missed. For
                                            // action a, a stored type 3 delivers (1, a), then (2,
                                            // a), then the stored message; type 2 delivers (1, a)
                                            // and then the stored message; type 1 is delivered as
                                            // is. Any other type is not delivered but is still
                                            // removed.
                                            switch (stateMessage.getType()) {
                                                case 3:
                                                    l.onStateChanged(new StateMessage(1, stateMessage.getAction()));
                                                    l.onStateChanged(new StateMessage(2, stateMessage.getAction()));
                                                    l.onStateChanged(stateMessage);
                                                    break;
                                                case 1:
                                                    l.onStateChanged(stateMessage);
                                                    break;
                                                case 2:
                                                    l.onStateChanged(new StateMessage(1, stateMessage.getAction()));
                                                    l.onStateChanged(stateMessage);
                                                    break;
                                            }
                                            if (stateMap != null) {
                                                stateMap.remove(action);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Going to the background needs no action here, because pausing is checked per message
            // through isActivityPaused.
            @Override
            public void onBackground() {

            }
        });
    }


    /**
     * Turns broadcasts with the expected action into StateMessages and hands them to the single
     * listener given at construction, which in this class is the fan-out callback above.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private VisibilityListener listener;

        public ActionReceiver(VisibilityListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringDecryptor.decode(new byte[]{}, 55).equals(action)) {
                if (listener != null) {
                    StateMessage stateMessage = new StateMessage(intent);
                    listener.onStateChanged(stateMessage);
                }
            }
        }
    }


    /**
     * Removes the listener from every key's list, but only its first occurrence in each list. A
     * list left empty loses its key, and when the map empties the manager is released.
     */
    public void removeListener(VisibilityListener listener) {
        if (listener == null) {
            return;
        }
        if (listenerMap == null) {
            return;
        }
        if (listenerMap.size() > 0) {
            for (Map.Entry<String, List<VisibilityListener>> entry : listenerMap.entrySet()) {
                if (entry != null) {
                    List<VisibilityListener> visibilityListenerList = entry.getValue();
                    if (visibilityListenerList != null && visibilityListenerList.size() > 0) {
                        if (visibilityListenerList.contains(listener)) {
                            visibilityListenerList.remove(listener);
                            if (visibilityListenerList.size() == 0) {
                                listenerMap.remove(entry.getKey());
                                if (listenerMap.size() == 0) {
                                    releaseInstance();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 释放资源
     */
    private void releaseInstance() {
        // 引用已经为 0 了，说明理论上没有需要释放的监听器或广播
        if (refCount.get() == 0) {
            return;
        }
        // 原子 -1，然后注销广播
        refCount.decrementAndGet();
        // A null context skips unregistering, but the rest of the teardown still runs.
        if (receiver != null && AdSdkManager.getInstance().getContext() != null) {
            AdSdkManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (stateMap != null) {
            stateMap.clear();
        }
        // Only the static reference is cleared, so anyone still holding the old instance keeps a
        // manager whose refCount is 0 and whose maps are empty.
        instance = null;
        if (listenerMap != null) {
            listenerMap.clear();
        }

    }
}
