package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.LayerTouchView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdTouchView extends LayerTouchView implements S1View {
    // Encoded string constants
    private String tag = StringDecoder.decode(new byte[]{-117}, 186);
    private String label = StringDecryptor.decrypt(new byte[]{}, 135);
    private String hint = StringDecoder.decode(new byte[]{-92}, 144);

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();

        // Catching Throwable means any failure, including in the NativeManager calls, falls back
        // to the empty info made above, and a set listener is still called.
        try {
            adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e) {

        }
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

    /**
     * layerIndex is handed unchanged to LayerTouchView.
     */
    public AdTouchView(Context context, int layerIndex) {
        super(context, layerIndex);
    }
}
