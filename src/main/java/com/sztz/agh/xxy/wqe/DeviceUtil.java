/*
 * Reads the display metrics from the context's resources to give the screen size in pixels. The
 * size comes either as width and height in a Dimensions or as the width alone in a ScreenInfo.
 */
package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.util.DisplayMetrics;

import app.asset.loader.Dimensions;

/**
 * Screen measures of the device.
 */
public final class DeviceUtil {

    /** Width of the display in pixels. */
    public static final class ScreenInfo {
        private final int screenWidth;

        /**
         * Package-private, so outside this package only getScreenInfo creates one.
         */
        ScreenInfo(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public int getScreenWidth() {
            return screenWidth;
        }
    }

    public static Dimensions getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Dimensions(metrics.widthPixels, metrics.heightPixels);
    }

    public static ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenInfo(metrics.widthPixels);
    }
}
