/*
 * Stand-in for vivo ad SDK's public UnifiedVivoRewardVideoAd: a rewarded video. loadAd takes the ad from the
 * request at once (no network); showAd puts a plain full-screen "video" up (onAdShow), a tap on it is a click
 * (onAdClick); its close button ends it: the reward is granted (onRewardVerify) and it closes (onAdClose).
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.StandInAd;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoRewardVideoAd extends StandInAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean loaded;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    /** Loads the ad of the request; true when there is one (an activity and a position id). */
    public boolean loadAd() {
        loaded = hasAd();
        return loaded;
    }

    public void showAd(Activity host) {
        if (loaded && showFullScreen(host, "VIDEO AD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                listener.onRewardVerify();
                listener.onAdClose();
            }
        })) {
            listener.onAdShow();
        }
    }

    /** Whether the video is on screen. */
    public boolean isShowing() {
        return isFullScreenShowing();
    }
}
