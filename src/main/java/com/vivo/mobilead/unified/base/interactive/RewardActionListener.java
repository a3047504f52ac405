package com.vivo.mobilead.unified.base.interactive;

/**
 * What an interactive (lottie) view of an ad reports: a swipe or a click on it, with whether the app downloads
 * on its own, the view's action parameter and the touch points.
 */
public interface RewardActionListener {
    /** direction: 1 for the swipes of click types 1 and 2, else -1; ratio: how far the swipe went (1 = enough). */
    void onSwipe(LottieNativeView view, boolean autoDownload, String actionParam, int direction, double ratio,
            int rawX, int rawY, int x, int y);

    void onClick(LottieNativeView view, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y);
}
