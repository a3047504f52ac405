package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdClickView2 extends AdWidgetLayout implements S1View {
    // Encoded string constants
    private String tag = StringDecoder.decode(new byte[]{-15}, 192);
    private String label = StringDecryptor.decrypt(new byte[]{}, 35);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 100);

    @Override
    public void onClick(View view) {
        // No try block guards this call, so a failure in create leaves onClick before any listener
        // call.
        AdClickInfo adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK)
                .setView(view);
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }


    public AdClickView2(Context context) {
        super(context);
    }
}
