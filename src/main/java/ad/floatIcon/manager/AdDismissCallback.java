/*
 * When a shown ad is dismissed, drops its cached view and data from the owning manager by ad id,
 * then has the manager stop and release any tracked video.
 */
package ad.floatIcon.manager;

import ad.control.AdRequest;

public class AdDismissCallback implements AdRequest.DismissListener {
    public final NativeAdLoadListener loadListener;

    public AdDismissCallback(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdDismissed() {
        try {
            loadListener.manager.mNativeViews.remove(loadListener.adRequest.getAdId());
            loadListener.manager.mNativeBeans.remove(loadListener.adRequest.getAdId());
            loadListener.manager.closeMsg(loadListener.adRequest);
        } catch (Throwable e) {
        }
    }
}
