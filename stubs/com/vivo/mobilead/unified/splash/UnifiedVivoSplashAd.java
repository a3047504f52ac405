/*
 * Stand-in for vivo ad SDK's public UnifiedVivoSplashAd: a splash ad. It loads at once from the request (no
 * network) and hands its listener a plain full-screen view with a skip button; once the caller attaches the
 * view it is shown, a tap on it is a click, skip ends it early, and it times out after a few seconds.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.StandInAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd extends StandInAd {
    private static final long SHOW_TIME_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedVivoSplashAdListener listener;
    private boolean shown;
    private boolean finished;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!hasAd()) {
                    listener.onAdFailed(new VivoAdError(-1, "no position id"));
                    return;
                }
                listener.onAdReady(createView());
            }
        });
    }

    private View createView() {
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                if (finish()) {
                    listener.onAdTimeOver();
                }
            }
        };
        FrameLayout view = adScreen(activity, "AD", null, "Skip", 24, 12, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(timeOver);
                if (finish()) {
                    listener.onAdSkip();
                }
            }
        });
        view.setBackgroundColor(Color.BLACK);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !finished) {
                    shown = true;
                    listener.onAdShow();
                    handler.postDelayed(timeOver, SHOW_TIME_MS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown && !finished) {
                    listener.onAdClick();
                }
            }
        });
        return view;
    }

    private boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }
}
