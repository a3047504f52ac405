/*
 * Creates a cached thread pool and the factory that names its threads.
 */
package com.vivo.httpdns.resolver;

import app.crypto.strings.StringDecryptor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static synchronized ExecutorService createCachedExecutor() {
        // With no core threads and a SynchronousQueue, each task goes straight to an idle thread
        // or starts a new one, with no limit; idle threads exit after 60 seconds and are
        // non-daemon.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), createThreadFactory(StringDecryptor.decodeString(new byte[]{}, 86), false));
    }

    public static ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }
}
