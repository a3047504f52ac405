/*
 * Runs a lazily created singleton that owns five background HandlerThreads plus the main looper,
 * each addressed by a small integer id. The constructor starts each worker thread, records which
 * thread id belongs to which worker id, and stores one Handler per id. The post methods then route
 * Runnables to a handler by id. quitAll stops every worker looper, empties both maps and drops the
 * instance, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.task;

import app.crypto.strings.StringDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HandlerManager {
    private static int workerIdTwo = 2;
    private static int mainId = 3;
    private static int workerIdOne = 1;
    private static int workerIdFour = 4;
    private static int workerIdSeven = 7;
    private static int workerIdSix = 6;
    /**
     * Only these ids get worker threads and id 3 is taken by the main thread, so an id such as 5
     * has no handler and posting to it does nothing.
     */
    private static int[] workerIds = new int[]{workerIdOne, workerIdTwo, workerIdFour, workerIdSix, workerIdSeven};

    /**
     * Maps a Java thread id to its worker id, so getCurrentId can tell which worker is running the
     * calling code.
     */
    private Map<Long, Integer> threadIds = new HashMap();
    private SparseArray<Handler> handlers = new SparseArray();
    private static HandlerManager instance;
    private static String namePrefix = "";

    private int getIdForThread(long id) {
        return this.threadIds.get(id);
    }

    private HandlerManager() {
        for (int id : workerIds) {
            // Each thread is named with a decoded prefix followed by its id, for example the
            // prefix plus "4".
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 56) + id);
            handlerThread.start();
            Handler workHandler = new Handler(handlerThread.getLooper());
            // getLooper waits until the started thread has prepared its looper, so the thread id
            // read here belongs to the running worker.
            threadIds.put(handlerThread.getLooper().getThread().getId(), id);
            handlers.put(id, workHandler);
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        threadIds.put(mainHandler.getLooper().getThread().getId(), mainId);
        handlers.put(mainId, mainHandler);
    }


    public static synchronized HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    public static synchronized void quitAll() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Iterator<Map.Entry<Long, Integer>> it = instance.threadIds.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, Integer> entry = it.next();
                // The main looper is skipped so that it is never quit; only worker loopers are
                // stopped.
                if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(entry.getValue());
                    handler.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= 18) {
                        // quitSafely, available from API 18, still delivers messages that are
                        // already due; older versions fall back to quit, which drops all pending
                        // messages.
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }
            instance.threadIds.clear();
            instance.handlers.clear();
            instance = null;
        }
    }

    public final int getCurrentId() {
        return threadIds.get(Thread.currentThread().getId()).intValue();
    }

    public final Handler getHandler(int workerId) {
        return handlers.get(workerId);
    }

    public final void post(Runnable task, int workerId) {
        postTask(task, workerId, false, 0, false);
    }

    public final void postDelayed(Runnable task, int workerId, long delayMillis, boolean abandonPrevious) {
        postTask(task, workerId, false, delayMillis, abandonPrevious);
    }

    public final void postTask(Runnable task, int workerId, boolean atFirst, long delayMillis, boolean abandonPrevious) {
        Handler handler = getHandler(workerId);
        if (handler == null) {
            return;
        }
        if (abandonPrevious) {
            // removeCallbacks drops pending runs of this same Runnable instance, so repeated calls
            // with the flag set keep only the newest post.
            handler.removeCallbacks(task);
        }
        if (atFirst) {
            // A front-of-queue post ignores delayMillis and runs before anything already queued.
            handler.postAtFrontOfQueue(task);
        } else {
            handler.postDelayed(task, delayMillis);
        }
    }
}
