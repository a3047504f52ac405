/*
 * Moves work between threads. A shared cached pool runs background tasks on threads named
 * union-worker-1, union-worker-2 and so on, and a lazily created main-looper Handler queues tasks
 * onto the UI thread.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "union-worker-" + count.getAndIncrement());
        }
    };

    /**
     * A cached pool reuses idle threads and creates a new one whenever all are busy, so the thread
     * count has no fixed bound.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);

    private static Handler uiHandler;

    private ThreadUtils() {
    }

    /**
     * Synchronized so that two threads racing on first use share one Handler.
     */
    private static synchronized Handler ui() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, synchronously; from any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            ui().post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        // Always posted, even from the main thread, so removeFromUiThread can cancel it while it
        // waits.
        ui().postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        ui().removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
