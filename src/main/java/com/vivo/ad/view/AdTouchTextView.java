/*
 * A text view that reports each click to its widget click listener, together with the screen and
 * view coordinates of the last press or lift.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An ad text view that reports its clicks with the touch point. */
public class AdTouchTextView extends TextView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    /**
     * This class has no setter for the listener. The field is protected, so subclasses or code in
     * this package assign it, and until then clicks are ignored.
     */
    protected AdWidgetClickListener widgetClickListener;

    public AdTouchTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            // A click that arrives without a touch, such as one from code, carries the previous
            // touch point, or zeros if there was none.
            widgetClickListener.onClick(view, AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickType.CLICK).setView(view));
        }
    }
}
