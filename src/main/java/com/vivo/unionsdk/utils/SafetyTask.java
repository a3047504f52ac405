package com.vivo.unionsdk.utils;

/** A task whose failure is logged instead of thrown into the thread that runs it. */
public abstract class SafetyTask implements Runnable {

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable e) {
            LOG.e("SafetyTask", "task failed", e);
        }
    }

    public abstract void doTask();
}
