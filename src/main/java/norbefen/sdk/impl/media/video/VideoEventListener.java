package norbefen.sdk.impl.media.video;

import norbefen.sdk.impl.base.util.AdError2;

/**
 * Events of the video in an express video ad view.
 */
public interface VideoEventListener {
    void onVideoInit(AdRequest view);

    void onVideoLoading(AdRequest view);

    void onVideoReady(AdRequest view, long duration);

    void onVideoCached(AdRequest view);

    void onVideoStart(AdRequest view);

    void onVideoPause(AdRequest view);

    void onVideoComplete(AdRequest view);

    void onVideoError(AdRequest view, AdError2 error);

    void onVideoPageOpen(AdRequest view);

    void onVideoPageClose(AdRequest view);
}
