package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/** The host application's context, as the running process knows it. */
public final class HostContextHolder {

    private HostContextHolder() {
    }

    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
