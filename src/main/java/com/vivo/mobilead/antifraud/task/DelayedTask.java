package com.vivo.mobilead.antifraud.task;

/**
 * A task that {@link #execute()} runs on one of the {@link HandlerManager} workers (or in place
 * when it is not asynchronous).
 */
public abstract class DelayedTask implements Runnable {
    private final boolean async;
    private final int workerId;
    private final boolean atFirst;
    private final long delayMillis;
    private final boolean abandonPrevious;

    public DelayedTask(boolean async, int workerId) {
        this(async, workerId, false, 0L, false);
    }

    public DelayedTask(boolean async, int workerId, boolean atFirst, long delayMillis, boolean abandonPrevious) {
        this.async = async;
        this.workerId = workerId;
        this.atFirst = atFirst;
        this.delayMillis = delayMillis;
        this.abandonPrevious = abandonPrevious;
    }

    public final void execute() {
        if (async) {
            HandlerManager.getInstance().postTask(this, workerId, atFirst, delayMillis, abandonPrevious);
        } else {
            run();
        }
    }
}
