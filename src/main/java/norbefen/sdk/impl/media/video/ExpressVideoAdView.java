package norbefen.sdk.impl.media.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import shaded.adsdk.core.ads.nativead.ExpressVideoAdLoader;

/**
 * The view of a loaded express video ad. No player is in the tree: the view plays nothing; an auto-played
 * video is told as started to the video listener once the view is on screen. The ad listener hears when the
 * view is rendered, shown (on screen) and clicked.
 */
public class ExpressVideoAdView extends FrameLayout {
    private VideoEventListener videoEventListener;
    private ExpressVideoAdLoader.AdListener adListener;
    private boolean autoPlay;
    private boolean started;

    public ExpressVideoAdView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onADClicked(ExpressVideoAdView.this);
                }
            }
        });
    }

    public void setAdListener(ExpressVideoAdLoader.AdListener listener) {
        this.adListener = listener;
    }

    /** Readies the view to be shown: the ad listener hears it rendered. */
    public void render() {
        if (adListener != null) {
            adListener.onRenderSuccess(this);
        }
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
        if (adListener != null) {
            adListener.onADExposure(this);
        }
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
        adListener = null;
        removeAllViews();
    }
}
