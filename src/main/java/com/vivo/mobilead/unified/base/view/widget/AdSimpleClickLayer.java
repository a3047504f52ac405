package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetTextView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class AdSimpleClickLayer extends AdWidgetTextView implements S6View {
    // Encoded string constants
    private String tag = StringDecoder.decode(new byte[]{-40}, 233);
    private String label = StringDecoder.decode(new byte[]{-98}, 170);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 237);

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Created only once a listener is known to exist. No NativeManager area or jump data
            // is added, and an exception from create leaves onClick without calling the listener.
            AdClickInfo adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickType.CLICK)
                    .setView(view);
            clickListener.onClick(view, adClickInfo);
        }
    }

    public AdSimpleClickLayer(Context context) {
        super(context);
    }
}
