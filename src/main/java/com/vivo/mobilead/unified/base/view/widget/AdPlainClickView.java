package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdPlainClickView extends ClickTrackView implements S1View {
    // Encoded string constants
    private String tag = StringDecoder.decode(new byte[]{91}, 106);
    private String label = StringDecoder.decode(new byte[]{-114}, 188);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 112);

    @Override
    public void onClick(View view) {
        // Built before the listener check and with no try block, so an exception here ends onClick
        // before any listener call.
        AdClickInfo adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK).setView(view);
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

    public AdPlainClickView(Context context) {
        super(context);
    }
}
