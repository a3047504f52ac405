/*
 * Gives the app shared places to run work: a cached thread pool, a four-thread pool, a two-thread
 * pool, one background looper thread and the main thread's handler. Each lives in its own nested
 * holder class, so Java creates it only when that holder is first touched and then keeps it for
 * the life of the process. The static helpers pick one of these targets and submit, run, post,
 * delay or cancel a Runnable there.
 */
package com.vivo.mobilead.util.threading;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils2 {

    public static class CachedPoolHolder {
        private static ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory(StringDecryptor.decodeString(new byte[]{}, 206)));

        public static ExecutorService getExecutor() {
            return executor;
        }
    }

    public static class PoolHolder {
        /**
         * Core and maximum size are both four and the queue is unbounded, so tasks beyond four
         * wait in the queue rather than adding threads; the 15-second keep-alive only concerns
         * threads above the core size.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(StringDecryptor.decodeString(new byte[]{}, 61)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class SmallPoolHolder {
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 159)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class WorkHandlerHolder {
        /**
         * The thread is started in the static block before getLooper is read, because a
         * HandlerThread has no looper until it is running.
         */
        private static final HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 2));
        private static Handler handler;

        static {
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static <T> Future<T> submitTask(Callable<T> callable) {
        return CachedPoolHolder.getExecutor().submit(callable);
    }

    public static void runOnWorkPool(Runnable runnable){
        PoolHolder.getExecutor().execute(runnable);
    }

    /**
     * Moves work off the main thread onto the four-thread pool; on any other thread it runs
     * synchronously in the caller.
     */
    public static void runAsyncIfMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            PoolHolder.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void runOnSmallPool(Runnable runnable){
        SmallPoolHolder.getExecutor().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 如果当前线程是UI线程，直接执行
            runnable.run();
        } else {
            // 如果当前线程不是UI线程，将任务提交到UI线程队列中等待执行
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void cancelMainTask(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    /**
     * Removing first means repeated calls with the same Runnable keep only one pending run, timed
     * from the latest call; postDelayedOnMain does not remove, so it can queue duplicates.
     */
    public static void postDelayedOnWorker(Runnable runnable, long delayMills) {
        WorkHandlerHolder.getHandler().removeCallbacks(runnable);
        WorkHandlerHolder.getHandler().postDelayed(runnable, delayMills);
    }

    public static void postDelayedOnMain(Runnable runnable, long delayMills) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delayMills);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }
}
