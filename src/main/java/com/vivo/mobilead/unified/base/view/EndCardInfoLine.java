package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;

/**
 * A centred line of two grey facts of the ad's app on an end card; each one shows only when the app has it.
 */
public abstract class EndCardInfoLine extends LinearLayout {
    protected final TextView firstView;
    protected final TextView secondView;

    /** textSizeDip: size of both texts; ellipsize: whether a long text ends in "...". */
    protected EndCardInfoLine(Context context, float textSizeDip, boolean ellipsize) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        firstView = createText(context, textSizeDip, ellipsize);
        secondView = createText(context, textSizeDip, ellipsize);
        addView(firstView);
        addView(secondView);
    }

    private static TextView createText(Context context, float textSizeDip, boolean ellipsize) {
        TextView view = new TextView(context);
        view.setSingleLine();
        if (ellipsize) {
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip);
        view.setPadding(0, 0, 12, 0);
        return view;
    }

    /**
     * Shows the app facts of the ad. visible: whether the line shows at all; processName: the caller's process
     * (the line does not depend on it).
     */
    public void bindData(AdModel adModel, boolean visible, String processName) {
        AdActionInfo info = adModel == null ? null : adModel.getActionInfo();
        if (!visible || info == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        showFacts(info);
    }

    /** Puts the app's two facts into firstView and secondView. */
    protected abstract void showFacts(AdActionInfo info);

    /** Shows the text in the view, or hides the view when shown is false. */
    protected static void showText(TextView view, CharSequence text, boolean shown) {
        view.setText(text);
        view.setVisibility(shown ? VISIBLE : GONE);
    }
}
