package com.vivo.mobilead.unified.base.view.widget;

import app.crypto.strings.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class TouchTrackingButton extends InterstitialBaseView implements View.OnClickListener, S1View {

    /**
     * Coordinates start at 0, so a click with no earlier ACTION_UP here, such as one from
     * performClick, reports zeros.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;

    private AdWidgetClickListener clickListener;

    // Encoded string constants
    private String tag = StringDecoder.decode(new byte[]{-51}, 252);
    private String label = StringDecoder.decode(new byte[]{12}, 62);
    private String hint = StringDecoder.decode(new byte[]{122}, 78);

    public TouchTrackingButton(Context context) {
        super(context);
        // Registers itself as its own click listener so onClick runs on taps; setting a different
        // OnClickListener later would stop clicks reaching clickListener.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        // An Exception while building leaves the empty info, which is still sent to a set
        // listener.
        try {
            clickInfo = AdClickInfo.create(
                            rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
        }

        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event is recorded, so the last lift position wins; the int casts truncate,
        // so an X of 12.7 is stored as 12.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Hands the event to the parent's touch handling, which for a standard clickable View is
        // what leads to onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
