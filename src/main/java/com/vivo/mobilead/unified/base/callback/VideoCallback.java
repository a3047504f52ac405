package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * What the controls over a reward video (mute, close, its retain dialog) ask of the view that plays it.
 */
public interface VideoCallback {
    void onStart();

    /** Play on (also after a pause asked by the controls). */
    void onPlay();

    /** Hold the video (a dialog is over it). */
    void onPause();

    void onMuteToggle();

    /** A click on the ad in the controls, before it is handled. */
    void onAdClick(AdClickInfo info);

    /** A click on the ad in the controls, after it was handled. */
    void onAdClickEnd(AdClickInfo info);

    void onClose();

    /** Play on if nothing else holds the video. */
    void onResume();

    /** The close mark was tapped. */
    void onCloseRequest();
}
