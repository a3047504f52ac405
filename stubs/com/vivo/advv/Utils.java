package com.vivo.advv;

import android.content.res.Resources;

/** Stand-in for vivo VirtualView's Utils: size conversion on the device's display density. */
public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
