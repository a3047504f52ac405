package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * The ad mark (the ad's tag text) in a corner of an ad's media.
 */
public final class AdMarkUtil {
    private AdMarkUtil() {
    }

    /**
     * Shows the ad's tag text in the bottom-left corner of the container, in the given view or a new one when it
     * is null; a tap on it is a click told to the listener. Returns the mark's view.
     */
    public static TextView addAdMark(Context context, ViewGroup container, AdModel adModel, TextView markView,
            final AdWidgetClickListener listener) {
        TextView mark = markView;
        if (mark == null) {
            mark = new TextView(context);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x66000000);
            int padding = DensityUtils.dp2px(context, 3);
            mark.setPadding(padding, 0, padding, 0);
        }
        mark.setText(adModel == null ? "" : adModel.getTagText());
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, AdClickInfo.create(-999, -999, -999, -999, false, ClickType.CLICK).setView(v));
                }
            }
        });
        if (container != null && mark.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.START);
            container.addView(mark, params);
        }
        return mark;
    }
}
