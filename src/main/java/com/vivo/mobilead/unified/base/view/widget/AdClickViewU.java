/*
 * Forwards a click on this rounded touch view to its widget click listener. The AdClickInfo
 * carries the recorded raw and local coordinates, the widget click type and the clicked view.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdRoundedTouchView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickViewU extends AdRoundedTouchView implements S7View {
    private String labelA = StringDecoder.decode(new byte[]{67}, 114);
    private String labelD = StringDecoder.decode(new byte[]{11}, 63);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 23);

    /**
     * The int argument is passed unchanged to AdRoundedTouchView; this class does not read it.
     */
    public AdClickViewU(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View view) {
        // The info is created even when no listener is set, and any exception from this chain
        // propagates to the caller.
        AdClickInfo clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setView(view);
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, clickInfo);
        }
    }
}
