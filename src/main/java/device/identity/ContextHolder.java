/*
 * Process-wide holder of the Context the command handlers use. It stays null until setContext is
 * called, and most handlers here call methods on it without a null check.
 */
package device.identity;

import android.content.Context;

/**
 * Holds the application context the command handlers work with.
 */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    /**
     * Volatile, so a context set on one thread is seen by handlers that run on another.
     */
    private volatile Context context;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
