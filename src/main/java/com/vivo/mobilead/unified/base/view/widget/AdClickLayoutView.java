/*
 * Forwards a click on this AdTouchLayout to its widget click listener as an AdClickInfo. The info
 * carries the recorded raw and local coordinates, the widget click type and the view that was
 * clicked.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTouchLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickLayoutView extends AdTouchLayout implements S7View {
    private String labelA = StringDecryptor.decodeString(new byte[]{}, 127);
    private String labelD = StringDecryptor.decodeString(new byte[]{}, 50);
    private String labelE = StringDecoder.decode(new byte[]{-67}, 136);

    public AdClickLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // This runs before the null check, so the info is built on every click. Nothing here
        // catches exceptions, so a failure in create or setView stops the listener call.
        AdClickInfo clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setView(view);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, clickInfo);
        }
    }
}
