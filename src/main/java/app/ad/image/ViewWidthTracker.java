package app.ad.image;

import android.view.View;
import android.view.ViewTreeObserver;

/** Waits until a view added to an ad has a width, then lays it out again so it can size itself to it. */
public class ViewWidthTracker {

    public static void observeViewWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    view.requestLayout();
                }
            }
        });
    }
}
