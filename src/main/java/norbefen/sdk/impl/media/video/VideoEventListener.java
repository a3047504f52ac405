/*
 * Callback contract for the video events of an ExpressVideoAdView, each method receiving the view
 * it concerns. Of these methods, ExpressVideoAdView calls only onVideoStart, and at most once per
 * view.
 */
package norbefen.sdk.impl.media.video;

import norbefen.sdk.impl.base.util.AdError2;

/**
 * Events of the video in an express video ad view.
 */
public interface VideoEventListener {
    void onVideoInit(ExpressVideoAdView view);

    void onVideoLoading(ExpressVideoAdView view);

    void onVideoReady(ExpressVideoAdView view, long duration);

    void onVideoCached(ExpressVideoAdView view);

    void onVideoStart(ExpressVideoAdView view);

    void onVideoPause(ExpressVideoAdView view);

    void onVideoComplete(ExpressVideoAdView view);

    void onVideoError(ExpressVideoAdView view, AdError2 error);

    void onVideoPageOpen(ExpressVideoAdView view);

    void onVideoPageClose(ExpressVideoAdView view);
}
