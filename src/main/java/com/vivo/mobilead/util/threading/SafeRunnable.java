package com.vivo.mobilead.util.threading;

/**
 * A task whose failure is caught so that it never takes its thread down.
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable ignore) {
        }
    }
}
