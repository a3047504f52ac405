package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.report.config.ConfigStore;

/**
 * Shared state of the reporting parts.
 */
public final class ReportConfigHolder {
    private static final ReportConfigHolder INSTANCE = new ReportConfigHolder();

    public static ReportConfigHolder getInstance() {
        return INSTANCE;
    }

    /** The reporting limits from the server, or null before its first answer. */
    public ReportConfig getReportConfig() {
        return ConfigStore.getInstance().getConfig();
    }
}
