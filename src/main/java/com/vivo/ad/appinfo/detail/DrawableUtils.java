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

    /** A rectangle of the given colour with its two top corners rounded by radiusDp. */
    public static Drawable createTopRoundDrawable(Context context, float radiusDp, String color) {
        float r = DensityUtils.dp2px(context, radiusDp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(color));
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }

    /** A left-to-right gradient from startColor to endColor with all corners rounded by radiusDp. */
    public static Drawable createGradientDrawable(Context context, float radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtil.parseColor(startColor), ColorUtil.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        return drawable;
    }

    /** Where an end card sits: along the bottom of the screen or at its side. */
    public enum LayoutStyle {
        BOTTOM,
        SIDE
    }
}
