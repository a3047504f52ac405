package com.vivo.ad.view;

import android.content.Context;

/** A frame of an ad that reports its clicks with the touch point. */
public class ClickTrackView extends AdWidgetFrameLayout {

    public ClickTrackView(Context context) {
        super(context);
    }
}
