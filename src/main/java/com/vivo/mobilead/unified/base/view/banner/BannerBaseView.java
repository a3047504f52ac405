package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdViewHelper;

/**
 * Base of the banner ad views: keeps the last touch points, the listener of the banner's clicks and its close,
 * and the ad's layout style. Subclasses lay the ad out in their default size.
 */
public abstract class BannerBaseView extends FrameLayout {
    protected BannerEventListener eventListener;
    protected AdViewHelper.ClickHelper clickHelper;
    /** A bind waiting to run; cleared once the ad is bound. */
    protected Runnable pendingLoad;
    protected int adStyle;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BannerBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /** Lays the ad out; adStyle: the layout style asked for. */
    public abstract void bindAd(AdModel adModel, int adStyle);

    /** Shows the bound ad: the view asks for a new layout. */
    protected void bindView(BannerBaseView view, AdModel adModel) {
        view.requestLayout();
        view.invalidate();
    }

    /** The line under the banner's title. */
    protected String getDescText(AdModel adModel) {
        return AdFieldUtil.getDesc(adModel);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** What a banner tells its owner: a click on the ad or its details, and the close. */
    public interface BannerEventListener {
        void onAdClick(AdModel adModel, AdClickInfo clickInfo);

        void onDetailClick(AdModel adModel, AdClickInfo clickInfo);

        void onCloseClick();
    }
}
