/*
 * Lays out an ad tag as one horizontal, vertically centred row of icon, main text, divider and
 * sub-text, in the order they are added. The constructor builds all four children once.
 * setTagTextStyle styles them, and setTagContentWithLabels fills them and sets to GONE whatever
 * has no content, so the row closes up around it.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * The tag of an ad ("ad" mark with its source): an optional icon, a text and a sub-text.
 */
public class AdTagView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;
    private final View labelDivider;
    private final TextView subTextView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // The icon is a fixed 10dp square, converted to pixels for its layout params.
        int iconSize = DensityUtils.dp2px(context, 10);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView);
        labelDivider = new View(context);
        // The divider is a thin 0.5dp by 8dp bar with 3dp on each side. It has no content of its
        // own and shows only through the background colour set in setTagTextStyle.
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dp2px(context, 0.5f), DensityUtils.dp2px(context, 8));
        dividerParams.leftMargin = dividerParams.rightMargin = DensityUtils.dp2px(context, 3);
        addView(labelDivider, dividerParams);
        subTextView = new TextView(context);
        subTextView.setSingleLine();
        addView(subTextView);
    }

    /** Text size in sp and colour of both texts (the divider takes the colour too). */
    public void setTagTextStyle(int sizeSp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        subTextView.setTextColor(color);
        labelDivider.setBackgroundColor(color);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTagContent(Bitmap icon, String text, String subText) {
        // Passes false, so this path never shows the divider.
        setTagContentWithLabels(icon, text, subText, false);
    }

    /** withLabels: the ad has labels, shown as a divider between the text and the sub-text. */
    public void setTagContentWithLabels(Bitmap icon, String text, String subText, boolean withLabels) {
        iconView.setImageBitmap(icon);
        // A null bitmap hides the icon instead of leaving an empty 10dp gap.
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        subTextView.setText(subText);
        subTextView.setVisibility(TextUtils.isEmpty(subText) ? GONE : VISIBLE);
        // The divider needs labels and both texts. With text "Ad", an empty sub-text and
        // withLabels true, it stays GONE, so it never stands beside a single visible text.
        labelDivider.setVisibility(withLabels && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(subText) ? VISIBLE : GONE);
    }
}
