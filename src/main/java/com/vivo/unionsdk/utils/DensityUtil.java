/*
 * Converts dp to pixels with the display density, rounding by adding 0.5: 10 dp at 1.5 gives 15.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
