package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Drops a repeat of the same call made within a short interval. */
public final class DoubleCallInterceptor {

    private static final long INTERVAL_MS = 500L;

    private static final Map<String, Long> lastCalls = new HashMap<>();

    private DoubleCallInterceptor() {
    }

    /** True when the same call was made less than the interval ago (the caller drops it). */
    public static synchronized boolean intercept(String call) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastCalls.put(call, now);
        return last != null && now - last < INTERVAL_MS;
    }
}
