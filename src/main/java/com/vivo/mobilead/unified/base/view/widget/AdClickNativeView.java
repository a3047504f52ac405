/*
 * Reports a click on this styled touch view to its widget click listener. The AdClickInfo holds
 * the recorded click coordinates plus the jump handling and area that the NativeManager singleton
 * reports for the clicked view. If building that info fails, an empty AdClickInfo is sent in its
 * place.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdStyledTouchView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdClickNativeView extends AdStyledTouchView implements S3View {
    private String labelC = StringDecoder.decode(new byte[]{-79}, 130);
    private String labelD = StringDecoder.decode(new byte[]{122}, 78);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 224);

    public AdClickNativeView(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View view) {
        // Fallback that the listener receives if anything in the chain below throws.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Jump handling is looked up before the area. Catching Throwable means that errors, as
            // well as exceptions, fall back to the empty info instead of reaching the caller.
            clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable th) {
        }
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, clickInfo);
        }
    }
}
