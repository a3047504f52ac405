/*
 * Stand-in for vivo VirtualView's ViewManager: converts layout sizes given in rp (a 750-wide
 * screen) to pixels of this screen.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class ViewManager {
    private static final double RP_SCREEN_WIDTH = 750;
    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        return (int) (rp * context.getResources().getDisplayMetrics().widthPixels / RP_SCREEN_WIDTH + 0.5);
    }
}
