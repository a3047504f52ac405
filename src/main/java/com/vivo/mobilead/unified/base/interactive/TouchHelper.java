package com.vivo.mobilead.unified.base.interactive;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a swipe over an ad's view: the touch points, and how far the swipe went against the distance asked for
 * (the touch ratio; 1 or more is enough). An enough swipe is told to the click handler.
 */
public class TouchHelper implements View.OnTouchListener {
    private final LottieNativeView nativeView;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private RewardActionListener clickHandler;
    private boolean autoDownload;
    private String actionParam;
    private int clickType;
    private float swipeDistance;

    /** touchView: the view the helper listens on; adModel: the ad (the swipe does not depend on it). */
    public TouchHelper(LottieNativeView nativeView, View touchView, AdModel adModel) {
        this.nativeView = nativeView;
    }

    public void setClickHandler(RewardActionListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /** The swipe distance (pixels) asked for. */
    public void setSwipeDistance(float swipeDistance) {
        this.swipeDistance = swipeDistance;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /** The distance from the first to the last point over the distance asked for (0 without a swipe). */
    public double getTouchRatio() {
        if (points.size() < 2 || swipeDistance <= 0) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second) / swipeDistance;
    }

    public boolean isTouchRatioValid(double ratio) {
        return ratio >= 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                addPoint(new Pair<>(event.getRawX(), event.getRawY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                addPoint(new Pair<>(event.getRawX(), event.getRawY()));
                return true;
            case MotionEvent.ACTION_UP:
                addPoint(new Pair<>(event.getRawX(), event.getRawY()));
                double ratio = getTouchRatio();
                if (isTouchRatioValid(ratio) && clickHandler != null) {
                    int direction = clickType == 1 || clickType == 2 ? 1 : -1;
                    clickHandler.onSwipe(nativeView, autoDownload, actionParam, direction, ratio,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return false;
        }
    }
}
