package com.vivo.mobilead.unified.base.interactive;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * What an interactive (lottie) view of an ad reports: a swipe or a click on it, or a click on its ad card,
 * with whether the app downloads on its own, the view's action parameter and the touch points.
 */
public interface RewardActionListener {
    /** direction: 1 for the swipes of click types 1 and 2, else -1; ratio: how far the swipe went (1 = enough). */
    void onSwipe(ViewBase view, boolean autoDownload, String actionParam, int direction, double ratio,
            int rawX, int rawY, int x, int y);

    void onClick(ViewBase view, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y);

    void onAdCardClick(ViewBase view, AdExtraInfo extraInfo, boolean autoDownload);
}
