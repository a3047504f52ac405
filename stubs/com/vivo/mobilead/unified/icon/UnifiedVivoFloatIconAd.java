/*
 * Stand-in for vivo ad SDK's public UnifiedVivoFloatIconAd: a floating icon ad. It loads at once from the
 * request (no network), shows a small icon with a close mark over the activity, and tells its listener
 * shown, clicked and closed as the icon is shown, tapped and closed.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private static final int ICON_SIZE_DP = 56;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams adParams;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(-1, "no position id"));
                    return;
                }
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    /** Shows the icon over the activity, its top-left corner at (x, y) pixels. */
    public void showAd(Activity activity, int x, int y) {
        if (!loaded || destroyed || activity == null || iconView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (ICON_SIZE_DP * density);

        // The stub draws a fixed box labelled AD, unlike the SDK, which shows the icon image of
        // the ad it loaded.
        FrameLayout icon = new FrameLayout(activity);
        icon.setBackgroundColor(Color.argb(200, 255, 140, 0));
        TextView label = new TextView(activity);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        icon.addView(label, new FrameLayout.LayoutParams(size, size));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        icon.addView(close, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.TOP | Gravity.END));

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && listener != null) {
                    listener.onAdClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeIcon();
                if (!destroyed && listener != null) {
                    listener.onAdClose();
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        params.leftMargin = Math.max(0, x);
        params.topMargin = Math.max(0, y);
        content.addView(icon, params);
        iconView = icon;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        destroyed = true;
        removeIcon();
        handler.removeCallbacksAndMessages(null);
    }

    private void removeIcon() {
        View view = iconView;
        iconView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
