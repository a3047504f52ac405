package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** The screen width in pixels, in the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
