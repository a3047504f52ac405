package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.appinfo.detail.DrawableUtils;
import com.vivo.ad.model.AdModel;

/**
 * Fits an ad's title into its view.
 */
public final class TitleViewUtil {
    private TitleViewUtil() {
    }

    /**
     * Shows the title in at most maxLines lines, ellipsized at the end. The ad, the button and container next to
     * it and the layout style do not change the fit here.
     */
    public static void adjustTitle(Context context, AdModel adModel, TextView titleView, String title, View button,
            View container, DrawableUtils.LayoutStyle style, int maxLines) {
        if (titleView == null) {
            return;
        }
        titleView.setMaxLines(maxLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
    }
}
