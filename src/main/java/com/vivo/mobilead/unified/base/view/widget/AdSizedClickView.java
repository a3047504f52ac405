package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.LayerTouchView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdSizedClickView extends LayerTouchView implements S9View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 11);
    private String label = StringDecoder.decode(new byte[]{116}, 64);
    private String hint = StringDecoder.decode(new byte[]{95}, 106);

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();

        // An Exception during building keeps the empty info made above, which is still delivered
        // when a listener is set.
        try {
            adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {

        }


        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

    /**
     * layerIndex goes straight to LayerTouchView; this class does not read it.
     */
    public AdSizedClickView(Context context, int layerIndex) {
        super(context, layerIndex);
    }
}
