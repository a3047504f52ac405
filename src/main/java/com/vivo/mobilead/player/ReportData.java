package com.vivo.mobilead.player;

import com.vivo.ad.model.AdModel;

/**
 * What is reported about one playback of an ad video.
 */
public class ReportData {
    public AdModel adItem;
    public String source;
    public int scene;
    public String requestId;
    public long playDuration;
    public int playMode;
    public String extra;
    /** 1 once the video played to its end. */
    public int completed;
}
