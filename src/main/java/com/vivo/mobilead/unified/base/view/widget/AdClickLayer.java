package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchAreaView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class AdClickLayer extends TouchAreaView implements S2View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 234);
    private String label = StringDecoder.decode(new byte[]{75}, 127);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 42);

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();
        // An Exception while building leaves the empty AdClickInfo in place, and the listener
        // still gets it; only Exception is caught here, not Error.
        try {
            adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception ignore) {
        }
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

    public AdClickLayer(Context context) {
        super(context);
    }
}
