package com.vivo.mobilead.unified.base.interactive;

import android.content.Context;
import android.view.View;

/** A plain view filled with one colour, at a given opacity. */
public class ColorNativeView extends View {
    public ColorNativeView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    /** Opacity from 0 (clear) to 1 (solid). */
    public void setFloatValue(float alpha) {
        setAlpha(alpha);
    }
}
