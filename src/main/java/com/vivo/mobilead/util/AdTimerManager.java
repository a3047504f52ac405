package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed tasks of shown ads (a report once the ad stayed on screen long enough), keyed by the time
 * the ad was shown; a click or a close cancels them.
 */
public final class AdTimerManager {
    /** The view tag under which an ad view keeps the time it was shown. */
    private static final int SHOW_TIME_TAG = 538120228;
    private static final AdTimerManager INSTANCE = new AdTimerManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new HashMap<>();

    private AdTimerManager() {
    }

    public static AdTimerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task once the ad info's countdown (ms) is over, keyed by the show time the view keeps
     * (else the ad's start time).
     */
    public void schedule(View view, AdInfo adInfo, SafeRunnable task, AdModel adModel) {
        Object tag = view == null ? null : view.getTag(SHOW_TIME_TAG);
        long key = tag instanceof Long ? (Long) tag : (adModel == null ? 0 : adModel.getStartTime());
        schedule(key, task, adInfo == null ? 0 : adInfo.getCountdown(), adModel);
    }

    /** Runs the task after delay ms under the key; a task already under the key is replaced. */
    public void schedule(final long key, final SafeRunnable task, long delay, AdModel adModel) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (tasks) {
                    if (tasks.get(key) != this) {
                        return;
                    }
                    tasks.remove(key);
                }
                task.run();
            }
        };
        cancel(key);
        synchronized (tasks) {
            tasks.put(key, runnable);
        }
        handler.postDelayed(runnable, Math.max(0L, delay));
    }

    /** Drops the task under the key, if it has not run yet. */
    public void cancel(long key) {
        Runnable runnable;
        synchronized (tasks) {
            runnable = tasks.remove(key);
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
