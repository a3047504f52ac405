/*
 * Forwards a click on this styled touch view to its widget click listener. The AdClickInfo holds
 * the recorded raw and local coordinates, the widget click type and the clicked view.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdStyledTouchView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdSimpleClickView extends AdStyledTouchView implements S7View {
    private String labelA = StringDecryptor.decodeString(new byte[]{}, 210);
    private String labelD = StringDecoder.decode(new byte[]{12}, 56);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 234);

    /**
     * The int argument goes straight to AdStyledTouchView; this class never reads it.
     */
    public AdSimpleClickView(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View view) {
        // The info is built before the listener check and without exception handling, so a throw
        // here means the listener gets nothing.
        AdClickInfo clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setView(view);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, clickInfo);
        }
    }
}
