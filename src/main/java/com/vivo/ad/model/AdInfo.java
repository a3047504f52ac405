package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's creative facts (app name, video, materials, report key), read from the ad's JSON under the
 * members' names.
 */
public class AdInfo {
    private final String appName;
    private final boolean cookieAccess;
    private final int videoType;
    private final int effectiveType;
    private final int videoDuration;
    private final int bufferedDuration;
    private final String reportKey;
    private final String buttonText;
    private final String buttonBgColor;
    private final List<AdMaterial2> materials = new ArrayList<>();
    private final long countdown;
    private final int viewDuration;
    private final int rewardDuration;
    private final String displayFlags;
    private final boolean mutedByDefault;

    public AdInfo(JSONObject json) {
        this.appName = json.optString("appName");
        this.cookieAccess = json.optBoolean("cookieAccess");
        this.videoType = json.optInt("videoType");
        this.effectiveType = json.optInt("effectiveType");
        this.videoDuration = json.optInt("videoDuration");
        this.bufferedDuration = json.optInt("bufferedDuration");
        this.reportKey = json.optString("reportKey");
        this.buttonText = json.optString("buttonText");
        this.buttonBgColor = json.optString("buttonBgColor");
        this.countdown = json.optLong("countdown");
        this.viewDuration = json.optInt("viewDuration");
        this.rewardDuration = json.optInt("rewardDuration");
        this.displayFlags = json.optString("displayFlags");
        this.mutedByDefault = json.optBoolean("mutedByDefault");
        JSONArray array = json.optJSONArray("materials");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    materials.add(new AdMaterial2(item));
                }
            }
        }
    }

    public String getAppName() {
        return appName;
    }

    /** Whether the ad's web pages may use cookies. */
    public boolean isCookieAccess() {
        return cookieAccess;
    }

    /** 0 when the ad has no video. */
    public int getVideoType() {
        return videoType;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    /** The video length in seconds. */
    public int getVideoDuration() {
        return videoDuration;
    }

    /** How much of the video is buffered, in milliseconds. */
    public int getBufferedDuration() {
        return bufferedDuration;
    }

    public String getReportKey() {
        return reportKey;
    }

    /** The ad's own text for its action button, empty when it has none. */
    public String getButtonText() {
        return buttonText;
    }

    /** The ad's own colour ("#RRGGBB") for its action button, empty when it has none. */
    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public List<AdMaterial2> getMaterials() {
        return materials;
    }

    /** How long (ms) the ad must stay on screen before its exposure counts; 0: at once. */
    public long getCountdown() {
        return countdown;
    }

    /** How long (s) the video shows before it may be closed. */
    public int getViewDuration() {
        return viewDuration;
    }

    /** How long (s) the video must play to earn its reward. */
    public int getRewardDuration() {
        return rewardDuration;
    }

    /** Display switches, one digit (0/1) each. */
    public String getDisplayFlags() {
        return displayFlags;
    }

    public boolean isMutedByDefault() {
        return mutedByDefault;
    }
}
