package com.vivo.mobilead.antifraud.report;

/**
 * Reporting limits the server sent: whether reporting is on and how many one-second waits
 * come before a report.
 */
public class ReportConfig {
    private final boolean enabled;
    private final int retryLimit;

    public ReportConfig(boolean enabled, int retryLimit) {
        this.enabled = enabled;
        this.retryLimit = retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }
}
