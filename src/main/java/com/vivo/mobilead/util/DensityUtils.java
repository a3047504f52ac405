package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Screen density and orientation helpers.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Pixels for the given density-independent size, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Density-independent size for the given pixels, rounded to the nearest dp.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The current orientation: {@link android.content.res.Configuration#ORIENTATION_PORTRAIT} (1)
     * or {@link android.content.res.Configuration#ORIENTATION_LANDSCAPE} (2).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** 1 on a tablet (a large or bigger screen), else 0. */
    public static int getScreenType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }
}
