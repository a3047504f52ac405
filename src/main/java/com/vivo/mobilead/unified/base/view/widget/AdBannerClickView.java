/*
 * Turns a tap on this action button into an AdClickInfo and hands it to the click listener
 * inherited from AdActionButton. onClick first runs prepareClick with the current click state. It
 * then builds the info from the raw and view-relative touch coordinates the superclass keeps,
 * adding the clicked view's area and jump handling as reported by the NativeManager singleton.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdActionButton;

public class AdBannerClickView extends AdActionButton implements S2View {
    private String labelA = StringDecoder.decode(new byte[]{62}, 15);
    private String labelD = StringDecoder.decode(new byte[]{89}, 109);
    private String labelE = StringDecryptor.decodeString(new byte[]{}, 166);

    /**
     * Delegates through the two-argument constructor to the three-argument one, with null
     * attributes and a default style of 0.
     */
    public AdBannerClickView(Context context) {
        this(context, null);
    }

    public AdBannerClickView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdBannerClickView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onClick(View view) {
        // With no listener the method does nothing at all, so prepareClick is skipped too.
        if (this.clickListener != null) {
            prepareClick(this.clickState);
            // This empty info is the fallback: if the full chain below throws, the listener still
            // receives a non-null object.
            AdClickInfo clickInfo = new AdClickInfo();
            try {
                // The scene type is 1 and both extra coordinates are -1.0; the NativeManager
                // lookups come last, so a throw from either one discards the whole chain.
                clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickType.WIDGET).setSceneType(1).setExtraX(-1.0d).setExtraY(-1.0d).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable th) {
            }
            this.clickListener.onClick(view, clickInfo);
        }
    }
}
