package com.vivo.mobilead.antifraud.report.config;

import com.vivo.mobilead.antifraud.report.ReportConfig;

/**
 * Keeps the reporting limits of the last server answer.
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private volatile ReportConfig config;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the two limits of a server answer: the switch (0 = reporting off) and the retry limit.
     * The server's names for them are hidden strings; the order is the callers'.
     */
    public void update(int enabled, int retryLimit) {
        config = new ReportConfig(enabled != 0, retryLimit);
    }

    /** The limits, or null before any server answer. */
    public ReportConfig getConfig() {
        return config;
    }
}
