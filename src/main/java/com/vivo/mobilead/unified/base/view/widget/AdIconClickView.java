package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.TouchAreaView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdIconClickView extends TouchAreaView implements S9View {
    // Encoded string constants
    private String tag = StringDecryptor.decrypt(new byte[]{}, 88);
    private String label = StringDecryptor.decrypt(new byte[]{}, 240);
    private String hint = StringDecoder.decode(new byte[]{52}, 1);

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();
        // If an Exception is thrown while building, the empty info made above is sent instead, so
        // a set listener is still called on every click.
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

    public AdIconClickView(Context context) {
        // Passes null attributes, and the next constructor adds default style 0.
        this(context, null);
    }

    public AdIconClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdIconClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
