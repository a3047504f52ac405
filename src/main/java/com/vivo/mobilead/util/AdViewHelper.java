package com.vivo.mobilead.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * Makes a part of an ad view clickable: a tap on it is a click on the ad, with the touch points.
 */
public final class AdViewHelper {
    private AdViewHelper() {
    }

    /**
     * Binds the view's taps to the listener. helper: the helper of an earlier binding, reused when given. Returns the
     * helper now bound. adModel: the ad the view shows (the click carries the view, not the ad).
     */
    public static ClickHelper bindClick(Context context, View view, AdModel adModel, ClickHelper helper,
            AdWidgetClickListener listener) {
        ClickHelper bound = helper == null ? new ClickHelper() : helper;
        bound.listener = listener;
        view.setOnTouchListener(bound);
        view.setOnClickListener(bound);
        return bound;
    }

    /** Keeps the touch points of a view and reports its clicks. */
    public static final class ClickHelper implements View.OnTouchListener, View.OnClickListener {
        private AdWidgetClickListener listener;
        private int rawX;
        private int rawY;
        private int x;
        private int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                x = (int) event.getX();
                y = (int) event.getY();
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v, AdClickInfo.create(rawX, rawY, x, y, false, ClickType.AREA).setView(v)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v)));
            }
        }
    }
}
