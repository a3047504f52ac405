/*
 * Sends a click on this touch text view to its widget click listener. The AdClickInfo holds the
 * coordinates AdTouchTextView recorded, the widget click type and the clicked view.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTouchTextView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdTextClickView extends AdTouchTextView implements S8View {
    private String labelA = StringDecryptor.decodeString(new byte[]{}, 206);
    private String labelC = StringDecryptor.decodeString(new byte[]{}, 105);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 208);

    public AdTextClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built even when no listener is set. With no exception handling, any failure here stops
        // the listener call.
        AdClickInfo clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setView(view);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, clickInfo);
        }
    }
}
