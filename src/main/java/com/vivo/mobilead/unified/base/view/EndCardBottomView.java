package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdActionInfo;

/**
 * The bottom line of an end card: the app's developer and version, in a side or a compact layout.
 */
public class EndCardBottomView extends EndCardInfoLine {

    public EndCardBottomView(Context context) {
        super(context, 10, true);
    }

    /** The layout for an end card at the side of the screen: left-aligned. */
    public void applySideStyle() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /** The compact layout: centred, smaller text. */
    public void applyCompactStyle() {
        setGravity(Gravity.CENTER);
        firstView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    }

    @Override
    protected void showFacts(AdActionInfo info) {
        showText(firstView, info.getDeveloper(), !TextUtils.isEmpty(info.getDeveloper()));
        showText(secondView, info.getVersionName(), !TextUtils.isEmpty(info.getVersionName()));
    }
}
