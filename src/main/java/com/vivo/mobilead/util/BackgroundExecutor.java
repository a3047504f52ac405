/*
 * Runs the SDK's background work on one shared pool, through fire-and-forget execute or
 * result-returning submit.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The ad SDK's background pool for loading and caching work.
 */
public final class BackgroundExecutor {
    /**
     * A cached pool starts threads on demand with no upper bound and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("ad-background"));

    public static void execute(Runnable runnable) {
        // A null runnable is dropped silently; submit has no such check, so the pool rejects a
        // null callable.
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }
}
