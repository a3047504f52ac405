package com.vivo.ad.view;

import android.content.Context;

/**
 * A square-cornered ad image that reports clicks to its widget click listener.
 */
public class AdImageView extends AdRoundedTouchView {

    public AdImageView(Context context) {
        super(context, 0);
    }
}
