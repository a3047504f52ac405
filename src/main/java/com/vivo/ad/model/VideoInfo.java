package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * How an ad's video is played, read under the members' names.
 */
public class VideoInfo {
    private final int interactiveTime;

    public VideoInfo(JSONObject json) {
        this.interactiveTime = json.optInt("interactiveTime");
    }

    /** The second of the video from which the ad's light components show. */
    public int getInteractiveTime() {
        return interactiveTime;
    }
}
