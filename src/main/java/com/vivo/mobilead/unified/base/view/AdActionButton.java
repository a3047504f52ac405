package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdWidgetTextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.util.AdFieldUtil;

/**
 * The action button of an ad (download / open): shows the install progress text the downloader sets and
 * reports its clicks with the touch point.
 */
public class AdActionButton extends AdWidgetTextView {
    /** Not clicked yet. */
    public static final int STATE_IDLE = 0;
    /** Clicked: the action (download / open) was asked for. */
    public static final int STATE_CLICKED = 1;

    protected int clickState = STATE_IDLE;
    private boolean scrollClickEnabled = true;
    private float downX;
    private float downY;
    private boolean scrolled;
    private AdModel adModel;
    private int sceneType;

    public AdActionButton(Context context) {
        super(context);
    }

    public AdActionButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /** Shows the ad's action text. */
    public void setText(AdModel adModel) {
        this.adModel = adModel;
        setText(AdFieldUtil.getButtonText(getContext(), adModel));
    }

    /** The ad the button acts for and the scene its clicks are made in. */
    public void setInfo(AdModel adModel, int sceneType) {
        this.adModel = adModel;
        this.sceneType = sceneType;
    }

    /** Back to the not-clicked state. */
    public void reset() {
        clickState = STATE_IDLE;
    }

    /** Shows the action text of the ad given last again (after its state may have changed). */
    public void updateState() {
        if (adModel != null) {
            setText(AdFieldUtil.getButtonText(getContext(), adModel));
        }
    }

    /** The look of an action button: centred text with some padding. */
    public void initView() {
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    /** The look of the button on an end card: centred bold text. */
    public void initEndCardStyle() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Whether a touch that moved (a scroll) over the button still counts as a click. */
    public void setScrollClcikEnable(boolean enabled) {
        this.scrollClickEnabled = enabled;
    }

    /** Shows the install / download progress text. */
    public void setInstallText(String text) {
        setText(text);
    }

    /** Readies the button for a click made in the given state: the first click moves it to the clicked state. */
    protected void prepareClick(int state) {
        if (state == STATE_IDLE) {
            clickState = STATE_CLICKED;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            scrolled = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !scrolled) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            scrolled = Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
        } else if (event.getAction() == MotionEvent.ACTION_UP && scrolled && !scrollClickEnabled) {
            recordTouch(event);
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            prepareClick(clickState);
            clickListener.onClick(view, AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickType.CLICK)
                    .setView(view).setSceneType(sceneType));
        }
    }
}
