package com.vivo.mobilead.antifraud.report.store;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * Keeps the body of a report that could not be sent, under its request tag, in the app's preferences.
 */
public final class ReportStore {
    private static final String PREFS = "antifraud_reports";
    private static final ReportStore INSTANCE = new ReportStore();

    public static ReportStore getInstance() {
        return INSTANCE;
    }

    public void save(String body, String tag) {
        Context context = ContextHolder.context;
        if (context == null || body == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(tag == null ? "" : tag, body).apply();
    }
}
