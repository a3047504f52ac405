/*
 * Creates daemon threads named after the pool with a running number: a factory named "img" gives
 * "img-1", "img-2" and so on.
 */
package com.vivo.mobilead.util.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of a pool after the pool.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.getAndIncrement());
        // Daemon threads do not keep the JVM alive once only they are left.
        thread.setDaemon(true);
        return thread;
    }
}
