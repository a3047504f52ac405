package com.vivo.ad.appinfo.detail;

import android.content.Context;
import android.widget.RatingBar;

/**
 * Five-star score of an app, for display only.
 */
public class RatingBarView extends RatingBar {
    public RatingBarView(Context context) {
        super(context, null, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.1f);
        setIsIndicator(true);
    }
}
