package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * What a rewarded ad plays and for how long, and its end card text, read under the members' names.
 */
public class AdPlayLimit {
    private final int duration;
    private final String videoUrl;
    private final String imageUrl;
    private final String endCardText;

    public AdPlayLimit(JSONObject json) {
        this.duration = json.optInt("duration");
        this.videoUrl = json.optString("videoUrl");
        this.imageUrl = json.optString("imageUrl");
        this.endCardText = json.optString("endCardText");
    }

    /** Seconds to play. */
    public int getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEndCardText() {
        return endCardText;
    }
}
