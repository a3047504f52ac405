/*
 * Reports a click on this touch layout to the widget click listener from AdTouchLayout. It packs
 * the raw and local click coordinates that the layout recorded, together with the clicked view,
 * into an AdClickInfo marked as a widget click.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTouchLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdCallbackClickView extends AdTouchLayout implements S8View {
    private String labelA = StringDecoder.decode(new byte[]{47}, 30);
    private String labelC = StringDecoder.decode(new byte[]{-3}, 206);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 70);

    public AdCallbackClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built even when no listener is set. There is no try block, so an exception
        // from create or setView ends onClick before any listener is called.
        AdClickInfo clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setView(view);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, clickInfo);
        }
    }
}
