/*
 * Stand-in for vivo ad SDK's public UnifiedVivoBannerAd: a banner. loadAd makes it from the request at once
 * (no network) and hands its listener a plain banner view; once the caller attaches the view it is shown
 * (onAdShow), a tap on it is a click (onAdClick) and its close mark closes it (onAdClose).
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.StandInAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd extends StandInAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedVivoBannerAdListener listener;
    private FrameLayout view;
    private boolean shown;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!hasAd()) {
                    listener.onAdFailed(new VivoAdError(-1, "no position id"));
                    return;
                }
                listener.onAdReady(createView());
            }
        });
    }

    private View createView() {
        view = adScreen(activity, "AD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, "X", 16, 8, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdClose();
            }
        });
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinimumHeight(150);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** Takes the banner off the screen. */
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
