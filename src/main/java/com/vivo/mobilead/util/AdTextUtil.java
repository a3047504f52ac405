package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * Ad texts in their views.
 */
public final class AdTextUtil {
    private AdTextUtil() {
    }

    /** Shows a title on one line, ellipsized at the end; an empty title falls back to the ad's own title. */
    public static void setTitleText(Context context, AdModel adModel, TextView view, String title) {
        if (view == null) {
            return;
        }
        String text = TextUtils.isEmpty(title) && adModel != null ? adModel.getTitle() : title;
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(text);
    }
}
