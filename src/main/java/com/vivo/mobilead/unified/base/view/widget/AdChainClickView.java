package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetFrameLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdChainClickView extends AdWidgetFrameLayout implements S9View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 180);
    private String label = StringDecoder.decode(new byte[]{101}, 81);
    private String hint = StringDecoder.decode(new byte[]{-42}, 227);

    @Override
    public void onClick(View view) {
        // The info is built even when no listener is set and is then simply dropped.
        AdClickInfo adClickInfo = new AdClickInfo().setRawX(rawTouchX)
                .setRawY(rawTouchY).setX(touchX).setY(touchY).setClickFlag(true)
                .setClickType(ClickType.CLICK).setView(view);
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

    public AdChainClickView(Context context) {
        super(context);
    }
}
