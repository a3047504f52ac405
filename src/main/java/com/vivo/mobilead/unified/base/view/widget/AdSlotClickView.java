package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdActionButton;

public class AdSlotClickView extends AdActionButton implements S9View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 155);
    private String label = StringDecryptor.decrypt(new byte[]{}, 81);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 183);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            prepareClick(clickState);
            AdClickInfo adClickInfo = new AdClickInfo();
            // Any Throwable while building leaves the empty info made above, which is still passed
            // to the listener.
            try {
                adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickType.CLICK)
                        .setExtraY(-1.0)
                        .setExtraX(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable e) {
            }
            clickListener.onClick(v, adClickInfo);
        }
    }

    public AdSlotClickView(Context context) {
        super(context);
    }
}
