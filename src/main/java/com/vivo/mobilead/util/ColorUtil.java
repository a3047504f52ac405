package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Colour parsing that does not throw.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour of a "#RRGGBB"/"#AARRGGBB" text, or transparent when the text is not a colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
