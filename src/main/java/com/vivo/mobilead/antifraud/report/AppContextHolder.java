package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.report.config.ConfigStore;

/**
 * Shared state of the reporting parts.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** The reporting limits from the server, or null before its first answer. */
    public ReportConfig getReportConfig() {
        return ConfigStore.getInstance().getConfig();
    }
}
