/*
 * Wraps an externally supplied express video player in an ad view so that its playback events
 * reach the host's media listener. The constructor stores the report identifiers, adds the player
 * as a child, registers the event listener and may start playback at once. Start, pause,
 * completion and error callbacks go to the inherited mediaListener, and each start also sends a
 * report built from the stored identifiers. Destroying the view releases the wrapped player.
 */
package com.vivo.mobilead.unified.base.view.express;

import norbefen.sdk.impl.base.util.AdError2;
import norbefen.sdk.impl.media.video.VideoEventListener;
import norbefen.sdk.impl.media.video.ExpressVideoAdView;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import app.crypto.strings.StringDecryptor;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.NetworkUtil;

public class NativeExpressVideoView extends VivoNativeExpressView {

    /**
     * May be null; the view then shows no child, gets no listener, and destroy does nothing.
     */
    private ExpressVideoAdView videoView;

    private String adToken;
    private String sourceId;
    private String requestId;
    /**
     * True whenever a non-null IBidding object was passed to the constructor, whatever that object
     * holds; it is sent with the start report.
     */
    private boolean bidding;

    /**
     * Callbacks not overridden with a body are ignored; the rest forward to mediaListener only
     * when it is set.
     */
    private VideoEventListener videoListener = new VideoEventListener() {

        @Override
        public void onVideoReady(ExpressVideoAdView adGDTVideoView, long l) {
        }

        @Override
        public void onVideoInit(ExpressVideoAdView adGDTVideoView) {
        }

        @Override
        public void onVideoLoading(ExpressVideoAdView adGDTVideoView) {
        }

        @Override
        public void onVideoCached(ExpressVideoAdView adGDTVideoView) {
        }

        @Override
        public void onVideoPageOpen(ExpressVideoAdView adGDTVideoView) {
        }

        @Override
        public void onVideoPageClose(ExpressVideoAdView adGDTVideoView) {
        }

        @Override
        public void onVideoComplete(ExpressVideoAdView adGDTVideoView) {
            if(mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(ExpressVideoAdView adGDTVideoView, AdError2 adError) {
            if (mediaListener != null) {
                // Used when the player gives no error object, so the listener always gets a
                // non-null error, here with code -1 and an empty message.
                VivoAdError error = new VivoAdError(-1, "");
                if(adError != null) {
                    error = new VivoAdError(adError.getErrorCode(), adError.getErrorMessage());
                }

                mediaListener.onVideoError(error);
            }
        }

        @Override
        public void onVideoStart(ExpressVideoAdView adGDTVideoView) {
            if(mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Runs on every start even with no mediaListener. It sends the decrypted event string,
            // the ad source constant, the token, source and request ids, a fixed 1 and the bidding
            // flag.
            AdReportUtil.report(StringDecryptor.decrypt(new byte[]{}, 49), String.valueOf(AdSdkConstants.AD_SOURCE), adToken, sourceId, requestId, 1, bidding);
        }

        @Override
        public void onVideoPause(ExpressVideoAdView adGDTVideoView) {
            if(mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    };

    public NativeExpressVideoView(Context context, ExpressVideoAdView videoView, String adToken, String sourceId, String requestId, IBidding bidding) {
        super(context, null, bidding);
        this.videoView = videoView;
        this.adToken = adToken;
        this.sourceId = sourceId;
        this.requestId = requestId;
        this.bidding = bidding != null;
        if(this.videoView != null) {
            // The white background and the child view are set up only when a player exists.
            setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(this.videoView, params);

            // The listener is attached before any automatic start so the start callback and its
            // report are not missed.
            this.videoView.setVideoEventListener(videoListener);
            // Network type 100 triggers auto play
            if (NetworkUtil.getNetworkType(context) == 100) {
                this.videoView.autoPlay();
            }
        }
    }

    @Override
    public void destroy() {
        // Null guard matches the constructor, which accepts a null player.
        if (videoView != null) {
            videoView.destroy();
        }
    }

}
