package com.vivo.mobilead.player;

/**
 * Told what an ad video does while it plays.
 */
public interface VideoCallback {
    void onPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onBuffering(int state);

    void onProgress(long position, long duration);

    void onError(int what, int extra, String message);

    /** The playback is over for good (completed or stopped): its played time may be reported. */
    void onPlayEnd();
}
