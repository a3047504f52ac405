package norbefen.sdk.impl.media.video;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a loaded express video ad. No player is in the tree: the view plays nothing; an auto-played
 * video is told as started to the listener once the view is on screen.
 */
public class AdRequest extends FrameLayout {
    private VideoEventListener videoEventListener;
    private boolean autoPlay;
    private boolean started;

    public AdRequest(Context context) {
        super(context);
    }

    public void setVideoEventListener(VideoEventListener listener) {
        this.videoEventListener = listener;
    }

    /** Starts the video as soon as the view is shown. */
    public void autoPlay() {
        autoPlay = true;
        if (isAttachedToWindow()) {
            start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            start();
        }
    }

    private void start() {
        if (!started && videoEventListener != null) {
            started = true;
            videoEventListener.onVideoStart(this);
        }
    }

    public void destroy() {
        videoEventListener = null;
        removeAllViews();
    }
}
