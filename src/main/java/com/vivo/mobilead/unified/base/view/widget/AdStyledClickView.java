/*
 * Reports a click on this rounded touch view to its widget click listener. The AdClickInfo carries
 * the recorded coordinates plus the jump handling and area that the NativeManager singleton
 * reports for the clicked view. The view can be built from either an int or a float array, each
 * passed on to AdRoundedTouchView.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdRoundedTouchView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdStyledClickView extends AdRoundedTouchView implements S8View {
    private String labelA;
    private String labelC;
    private String labelE;

    public AdStyledClickView(Context context, int i) {
        super(context, i);
        labelA = StringDecryptor.decodeString(new byte[]{}, 192);
        labelC = StringDecryptor.decodeString(new byte[]{}, 16);
        labelE = StringDecoder.decode(new byte[]{-53}, 254);
    }

    @Override
    public void onClick(View view) {
        // Fallback info, kept when either step below throws an Exception.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // The base info is created first and then enriched with jump handling and area, so a
            // failure in either step leaves adClickInfo as the empty fallback.
            AdClickInfo baseInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickType.WIDGET);
            adClickInfo = baseInfo.setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, adClickInfo);
        }
    }

    /**
     * Alternative constructor that hands the float array to AdRoundedTouchView instead of an int.
     */
    public AdStyledClickView(Context context, float[] fArr) {
        super(context, fArr);
        labelA = StringDecoder.decode(new byte[]{116}, 69);
        labelC = StringDecoder.decode(new byte[]{-30}, 209);
        labelE = StringDecoder.decode(new byte[]{-61}, 246);
    }
}
