package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One float layer shown over an ad: when it shows (seconds into its scene), where, and its report url,
 * read under the members' names.
 */
public class FloatLayerConfig {
    private final boolean enabled;
    private final long startTime;
    private final long endTime;
    private final int position;
    private final String reportUrl;

    public FloatLayerConfig(JSONObject json) {
        this.enabled = json.optBoolean("enabled", true);
        this.startTime = json.optLong("startTime");
        this.endTime = json.optLong("endTime");
        this.position = json.optInt("position");
        this.reportUrl = json.optString("reportUrl");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPosition() {
        return position;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
