/*
 * Reports a click on this styled touch view to its widget click listener. The AdClickInfo adds the
 * NativeManager singleton's jump handling and area for the view to the recorded click coordinates.
 * If that fails with an Exception, an empty info is delivered instead.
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
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdNativeClickView extends AdStyledTouchView implements S8View {
    private String labelA = StringDecoder.decode(new byte[]{125}, 76);
    private String labelC = StringDecryptor.decodeString(new byte[]{}, 83);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 154);

    public AdNativeClickView(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View view) {
        // Fallback info that the listener receives when building the full info throws an
        // Exception.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The jump lookup runs before the area lookup. Errors are not caught, so they
            // propagate without the listener being called.
            clickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, clickInfo);
        }
    }
}
