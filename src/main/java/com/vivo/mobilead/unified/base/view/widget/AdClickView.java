/*
 * Sends a click on this touch layout to the widget click listener as an AdClickInfo. The info
 * holds the coordinates AdTouchLayout recorded for the click, the widget click type and the
 * clicked view.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTouchLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdClickView extends AdTouchLayout implements S3View {
    private String labelC = StringDecoder.decode(new byte[]{27}, 40);
    private String labelD = StringDecryptor.decodeString(new byte[]{}, 129);
    private String labelE = StringDecoder.decode(new byte[]{67}, 118);

    public AdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built unconditionally and without exception handling, so a failure here means the
        // listener is never reached.
        AdClickInfo clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setView(view);
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, clickInfo);
        }
    }
}
