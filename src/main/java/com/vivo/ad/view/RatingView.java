/*
 * A horizontal row, centred vertically, with a star rating bar followed by small grey download
 * text. Both children are made in the constructor, and the setters pass values straight to them.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appinfo.detail.RatingBarView;

/**
 * An app's store rating (stars) and its download count.
 */
public class RatingView extends LinearLayout {
    private final RatingBarView ratingBar;
    private final TextView downloadView;

    public RatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ratingBar = new RatingBarView(context);
        addView(ratingBar);
        downloadView = new TextView(context);
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadView.setTextColor(Color.GRAY);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This 12 is in raw pixels, while the text size above is 11 dp.
        params.leftMargin = 12;
        addView(downloadView, params);
    }

    /** The rating, 0 to 5 stars. */
    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public void setDownloadStr(String text) {
        downloadView.setText(text);
    }
}
