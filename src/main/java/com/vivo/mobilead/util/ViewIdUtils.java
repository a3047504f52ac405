package com.vivo.mobilead.util;

import android.view.View;

/**
 * Ids for views built in code.
 */
public final class ViewIdUtils {
    private ViewIdUtils() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The view's place: {left, top} in its parent, then {x, y} on the screen. */
    public static int[] getLocation(View view) {
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        return new int[]{view.getLeft(), view.getTop(), screen[0], screen[1]};
    }
}
