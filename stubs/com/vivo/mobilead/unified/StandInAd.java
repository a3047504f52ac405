/*
 * Shared part of the stand-ins for vivo ad SDK's public Unified*Ad classes (banner, interstitial, reward video,
 * splash): the request check, the plain ad screen they show, and the full-screen dialog that holds it.
 */
package com.vivo.mobilead.unified;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

public abstract class StandInAd {
    protected final Activity activity;
    protected final AdParams adParams;
    private Dialog dialog;

    protected StandInAd(Activity activity, AdParams adParams) {
        this.activity = activity;
        this.adParams = adParams;
    }

    /** Whether the request names an ad: an activity and a position id. */
    protected boolean hasAd() {
        return activity != null && adParams != null && !TextUtils.isEmpty(adParams.getPositionId());
    }

    /**
     * A plain ad screen: a label that fills it (onLabel, when given, takes its taps) and a button (close or skip)
     * at its top end, padded by padX/padY pixels.
     */
    protected static FrameLayout adScreen(Context context, String labelText, View.OnClickListener onLabel,
                                          String buttonText, int padX, int padY, View.OnClickListener onButton) {
        FrameLayout root = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText(labelText);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(-1, -1));
        TextView button = new TextView(context);
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        button.setPadding(padX, padY, padX, padY);
        root.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        if (onLabel != null) {
            label.setOnClickListener(onLabel);
        }
        button.setOnClickListener(onButton);
        return root;
    }

    /**
     * Puts a plain ad screen up on the host in a full-screen dialog that only its close button takes down
     * (then onClosed runs); false, and nothing shown, when one is up already or the host is gone.
     */
    protected boolean showFullScreen(Activity host, String labelText, View.OnClickListener onLabel,
                                     final Runnable onClosed) {
        if (dialog != null || host == null || host.isFinishing()) {
            return false;
        }
        dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adScreen(host, labelText, onLabel, "X", 24, 12, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                dialog = null;
                onClosed.run();
            }
        }));
        dialog.setCancelable(false);
        dialog.show();
        return true;
    }

    /** Whether the full-screen dialog is up. */
    protected boolean isFullScreenShowing() {
        return dialog != null;
    }
}
