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
 * The bottom line of an end card: the app's developer and version, in a side or a compact layout.
 */
public class EndCardBottomView extends LinearLayout {
    private final TextView developerView;
    private final TextView versionView;

    public EndCardBottomView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        developerView = createText(context);
        versionView = createText(context);
        addView(developerView);
        addView(versionView);
    }

    private static TextView createText(Context context) {
        TextView view = new TextView(context);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        view.setPadding(0, 0, 12, 0);
        return view;
    }

    /** The layout for an end card at the side of the screen: left-aligned. */
    public void applySideStyle() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /** The compact layout: centred, smaller text. */
    public void applyCompactStyle() {
        setGravity(Gravity.CENTER);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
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
        developerView.setText(info.getDeveloper());
        developerView.setVisibility(TextUtils.isEmpty(info.getDeveloper()) ? GONE : VISIBLE);
        versionView.setText(info.getVersionName());
        versionView.setVisibility(TextUtils.isEmpty(info.getVersionName()) ? GONE : VISIBLE);
    }
}
