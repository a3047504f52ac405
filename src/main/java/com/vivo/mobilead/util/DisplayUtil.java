package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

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

    /** When the host app was last updated (ms since the epoch), or 0 when unknown. */
    public static long getUpdateTime() {
        Context context = com.vivo.mobilead.manager.AdSdkManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The view's top-left corner on the screen: {x, y}. */
    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The view's size: {width, height}. */
    public static int[] getViewSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /** The screen width in pixels, in the current orientation. */
    public static int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels, in the current orientation. */
    public static int getScreenHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Whether the screen is in portrait. */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
