package com.vivo.mobilead.manager;

/**
 * Whether the host app is in the foreground, as its activities tell it.
 */
public class ForegroundStateManager {
    private static final ForegroundStateManager INSTANCE = new ForegroundStateManager();
    private volatile boolean foreground;

    public static ForegroundStateManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
