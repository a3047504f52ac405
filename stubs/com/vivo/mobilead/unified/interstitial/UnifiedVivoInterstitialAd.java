/*
 * Stand-in for vivo ad SDK's public UnifiedVivoInterstitialAd: an interstitial ad. loadAd takes the ad from the
 * request at once (no network); showAd puts a plain full-screen dialog up (onAdShow), a tap on it is a click
 * (onAdClick) and its close button closes it (onAdClose).
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.StandInAd;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoInterstitialAd extends StandInAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean loaded;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    /** Loads the ad of the request; true when there is one (an activity and a position id). */
    public boolean loadAd() {
        loaded = hasAd();
        return loaded;
    }

    public void showAd() {
        if (loaded && showFullScreen(activity, "AD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                listener.onAdClose();
            }
        })) {
            listener.onAdShow();
        }
    }
}
