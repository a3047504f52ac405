/*
 * Reports a click on this touch layout to its widget click listener, with an AdClickInfo that adds
 * the NativeManager singleton's jump handling and area for the clicked view to the recorded
 * coordinates. When that lookup fails, an empty AdClickInfo is delivered instead.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTouchLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdClickWithNativeView extends AdTouchLayout implements S8View {
    private String labelA = StringDecoder.decode(new byte[]{-54}, 251);
    private String labelC = StringDecoder.decode(new byte[]{-3}, 206);
    private String labelE = StringDecoder.decode(new byte[]{106}, 95);

    public AdClickWithNativeView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Fallback info, used when the chain below throws an Exception.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Only Exception is caught here. An Error thrown by create or by the NativeManager
            // lookups escapes onClick, and then the listener is not called.
            clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, clickInfo);
        }
    }
}
