/*
 * Tracks where the last touch on this interstitial view was released and reports clicks on the
 * view to a widget click listener that this class stores itself. onTouchEvent saves the lift
 * coordinates before the superclass handles the event. That order lets the click that follows the
 * lift see these coordinates when onClick builds the AdClickInfo, which also adds the
 * NativeManager singleton's area and jump handling.
 */
package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class AdTouchClickView extends InterstitialBaseView implements View.OnClickListener, S8View {
    /**
     * The listener that onClick uses; only setOnADWidgetClickListener assigns it.
     */
    private AdWidgetClickListener clickListener;
    private String labelA = StringDecoder.decode(new byte[]{-67}, 140);
    private String labelC = StringDecryptor.decodeString(new byte[]{}, 116);
    private String labelE = StringDecoder.decode(new byte[]{27}, 46);
    /**
     * Stay 0 until the first lift, so a click fired without a touch, such as a programmatic
     * performClick, reports coordinates (0,0).
     */
    private int downX = 0;
    private int downY = 0;
    private int rawX = 0;
    private int rawY = 0;

    public AdTouchClickView(Context context) {
        super(context);
        // Registers the view as its own click listener, which is how onClick here gets called.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Uses the coordinates saved by onTouchEvent; the area is set before the jump
            // handling.
            AdClickInfo baseInfo = AdClickInfo.create(this.rawX, this.rawY, this.downX, this.downY, false, ClickType.WIDGET);
            adClickInfo = baseInfo.setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
        }
        // With no listener set, the info is built and then dropped.
        if (this.clickListener != null) {
            this.clickListener.onClick(view, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // remember where the finger was lifted (action 1) for the click info
        if (motionEvent.getAction() == 1) {
            // The float positions are truncated by the int cast, for example 12.7 becomes 12.
            // Pointer-up events from multi-touch have other action values, so only the final lift
            // is stored.
            this.rawX = (int) motionEvent.getRawX();
            this.rawY = (int) motionEvent.getRawY();
            this.downX = (int) motionEvent.getX();
            this.downY = (int) motionEvent.getY();
        }
        // Calling super after storing the values keeps the normal click handling, which triggers
        // onClick.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Stores the listener in this class's own field, the one onClick reads.
     */
    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener adWidgetClickListener) {
        this.clickListener = adWidgetClickListener;
    }
}
