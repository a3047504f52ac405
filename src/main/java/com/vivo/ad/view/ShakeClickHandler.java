package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.base.interactive.LottieNativeView;
import com.vivo.mobilead.unified.base.interactive.RewardActionListener;
import com.vivo.mobilead.unified.base.vafutil.VafUtils;

/**
 * Turns a detected shake into a click on the ad's interactive view (no touch point: -999).
 */
public class ShakeClickHandler {
    private final LottieNativeView nativeView;
    private final RewardActionListener listener;

    /**
     * shakeManager, animationView, hintView and repeat: the shake's source and the views its hint would animate
     * (none is animated here).
     */
    public ShakeClickHandler(Context context, ShakeManager shakeManager, LottieView animationView, View hintView,
            LottieNativeView nativeView, RewardActionListener listener, boolean repeat) {
        this.nativeView = nativeView;
        this.listener = listener;
    }

    /** A shake was detected. */
    public void onShake() {
        if (listener != null && nativeView != null) {
            listener.onClick(nativeView, nativeView.isAutoDL(), VafUtils.getActionParamValue(nativeView),
                    -999, -999, -999, -999);
        }
    }
}
