package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * Checks of a laid-out ad view.
 */
public final class AdViewCheckUtil {
    private AdViewCheckUtil() {
    }

    /**
     * Fits the advertiser text into the container's inner width, ellipsized at the end. The ad and the button
     * do not change the fit.
     */
    public static void check(Context context, AdModel adModel, TextView advertiserView, String text, View button,
            View container) {
        if (advertiserView == null || container == null || TextUtils.isEmpty(text)) {
            return;
        }
        int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (available <= 0) {
            return;
        }
        advertiserView.setText(TextUtils.ellipsize(text, advertiserView.getPaint(), available,
                TextUtils.TruncateAt.END));
    }
}
