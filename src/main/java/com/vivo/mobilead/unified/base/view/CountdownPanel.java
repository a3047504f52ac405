package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.VideoInfo;

/**
 * The leave-early panel of a video with a countdown: its title shows the seconds left of the video info's
 * time since the ad was shown; once they are over, leaving keeps the reward (504).
 */
public class CountdownPanel extends PlainPanel {
    private final VideoInfo videoInfo;
    private long startTime;

    public CountdownPanel(Context context, VideoInfo videoInfo) {
        super(context);
        this.videoInfo = videoInfo;
    }

    /** When the ad was shown (ms since the epoch). */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private long secondsLeft() {
        int total = videoInfo == null ? 0 : videoInfo.getInteractiveTime();
        long elapsed = startTime <= 0 ? 0 : (System.currentTimeMillis() - startTime) / 1000;
        return Math.max(0, total - elapsed);
    }

    @Override
    protected String title() {
        long left = secondsLeft();
        String title = super.title();
        return left > 0 ? left + (title == null ? "" : " \u00b7 " + title) : title;
    }

    @Override
    protected int leaveCode() {
        return secondsLeft() > 0 ? 501 : 504;
    }
}
