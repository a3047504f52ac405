package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetTextView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdDelayedClickView extends AdWidgetTextView implements S9View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 216);
    private String label = StringDecryptor.decrypt(new byte[]{}, 170);
    private String hint = StringDecoder.decode(new byte[]{116}, 65);

    @Override
    public void onClick(View view) {
        // With no listener, no info is created and NativeManager is not queried.
        if (clickListener != null) {
            AdClickInfo adClickInfo = new AdClickInfo();
            // Catching Throwable means even an Error thrown while building falls back to the empty
            // info, which is still delivered.
            try {
                adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickType.CLICK)
                        .setExtraY(-1.0)
                        .setExtraX(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable ignore) {

            }
            clickListener.onClick(view, adClickInfo);
        }
    }

    public AdDelayedClickView(Context context) {
        super(context);
    }
}
