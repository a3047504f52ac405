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
    private final int rewardType;
    private final long endCardTimeout;
    private final long endCardDelay;
    private final boolean showPlayButton;
    private final int preload;
    private final int checkInterval;
    private final int triggerPercent;
    private final int type;
    private final int subType;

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
        this.rewardDuration = json.optInt("rewardDuration", 30);
        this.displayFlags = json.optString("displayFlags");
        this.mutedByDefault = json.optBoolean("mutedByDefault");
        this.rewardType = json.optInt("rewardType");
        this.endCardTimeout = json.optLong("endCardTimeout");
        this.endCardDelay = json.optLong("endCardDelay");
        this.showPlayButton = json.optBoolean("showPlayButton", true);
        this.preload = json.optInt("preload");
        this.checkInterval = Math.max(1, json.optInt("checkInterval", 5));
        this.triggerPercent = json.optInt("triggerPercent", 80);
        this.type = json.optInt("type");
        this.subType = json.optInt("subType");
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

    /**
     * When the ad's show is reported: 0 at once, 1 once the video has played a moment, 2 when the video
     * starts, 3 when the view is first drawn.
     */
    public int getRewardType() {
        return rewardType;
    }

    /** How long (ms) the end card must show before its exposure counts; 0: at once. */
    public long getEndCardTimeout() {
        return endCardTimeout;
    }

    /** How long (s) after the end card shows its close mark comes; 0: at once. */
    public long getEndCardDelay() {
        return endCardDelay;
    }

    /** Whether the video shows its progress. */
    public boolean isShowPlayButton() {
        return showPlayButton;
    }

    /** Whether (1) the video is loaded before it is shown. */
    public int getPreload() {
        return preload;
    }

    /** Every how many progress ticks a stalled video is checked for (at least 1). */
    public int getCheckInterval() {
        return checkInterval;
    }

    /** The percent of the video after which the end of the video shows. */
    public int getTriggerPercent() {
        return triggerPercent;
    }

    /** The ad's kind (1: a download ad with its materials' limits). */
    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }
}
