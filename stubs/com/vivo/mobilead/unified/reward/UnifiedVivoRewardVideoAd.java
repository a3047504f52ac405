/*
 * Stand-in for vivo ad SDK's public UnifiedVivoRewardVideoAd: a rewarded video. loadAd takes the ad from the
 * request at once (no network); showAd puts a plain full-screen "video" up (onAdShow), a tap on it is a click
 * (onAdClick); its close button ends it: the reward is granted (onRewardVerify) and it closes (onAdClose).
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    /** Loads the ad of the request; true when there is one (an activity and a position id). */
    public boolean loadAd() {
        loaded = activity != null && adParams != null && adParams.getPositionId() != null
                && !adParams.getPositionId().isEmpty();
        return loaded;
    }

    public void showAd(Activity host) {
        if (!loaded || dialog != null || host == null || host.isFinishing()) {
            return;
        }
        dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(host);
        TextView label = new TextView(host);
        label.setText("VIDEO AD");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(host);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                dialog = null;
                loaded = false;
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        listener.onAdShow();
    }

    /** Whether the video is on screen. */
    public boolean isShowing() {
        return dialog != null;
    }
}
