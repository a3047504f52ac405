package com.vivo.ad.appinfo.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds for ad views.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A rectangle of the given colour ("#RRGGBB") with all corners rounded by radiusDp. */
    public static Drawable createRoundDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        return drawable;
    }
}
