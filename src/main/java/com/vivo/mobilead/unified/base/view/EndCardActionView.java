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
 * The store facts of an end card: the app's score and download count.
 */
public class EndCardActionView extends LinearLayout {
    private final TextView scoreView;
    private final TextView countView;

    public EndCardActionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        scoreView = createText(context);
        countView = createText(context);
        addView(scoreView);
        addView(countView);
    }

    private static TextView createText(Context context) {
        TextView view = new TextView(context);
        view.setSingleLine();
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        view.setPadding(0, 0, 12, 0);
        return view;
    }

    /**
     * Shows the app's score (when it has one) and download count. visible: whether the part shows at all;
     * processName: the caller's process (the part does not depend on it).
     */
    public void bindData(AdModel adModel, boolean visible, String processName) {
        AdActionInfo info = adModel == null ? null : adModel.getActionInfo();
        if (!visible || info == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        scoreView.setText(String.valueOf(Math.round(info.getScore() * 10) / 10f));
        scoreView.setVisibility(info.getScore() > 0 ? VISIBLE : GONE);
        countView.setText(info.getDownloadCount());
        countView.setVisibility(TextUtils.isEmpty(info.getDownloadCount()) ? GONE : VISIBLE);
    }
}
