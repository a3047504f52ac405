/*
 * Embeds a TTNativeExpressAd's rendered view in a vivo native express view and passes its video
 * playback events to the inherited media listener. The constructor adds the ad view and registers
 * the listener only when both the ad and its view exist. Playback start also sends a report built
 * from the constructor's identifiers, and destroy releases the wrapped ad.
 */
package com.vivo.mobilead.unified.base.view.express;

import app.crypto.strings.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReportUtil;

public class ExpressVideoView extends VivoNativeExpressView {
    private TTNativeExpressAd expressAd;
    private String appId;
    private String posId;
    private String token;
    private boolean isBidding;

    public ExpressVideoView(Context context, TTNativeExpressAd expressAd, String appId, String posId, String token, IBidding iBidding) {
        super(context, null, iBidding);
        this.expressAd = expressAd;
        this.appId = appId;
        this.posId = posId;
        this.token = token;
        // Any non-null bidding callback marks this view as bidding; the flag is later passed to
        // the playback-start report.
        this.isBidding = iBidding != null;
        if (expressAd != null) {
            View adView = expressAd.getExpressAdView();
            if (adView != null) {
                // Interruption and the listener are set only when a view exists, so an ad without
                // a view is never attached and forwards no events.
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setVideoAdListener(videoAdListener);
                setBackgroundColor(Color.WHITE);
                // Wrap-content sizing lets the ad view keep its own measured size inside this
                // frame, on the white background.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                this.addView(adView, params);
            }
        }
    }

    /**
     * The load, continue, progress and retry callbacks are empty, so those events reach no
     * listener.
     */
    private TTNativeExpressAd.ExpressVideoAdListener videoAdListener = new TTNativeExpressAd.ExpressVideoAdListener() {
        @Override
        public void onVideoLoad() {

        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            // The error code passes through unchanged, while the extra code is dropped.
            MediaListener listener = mediaListener;
            if (listener != null) {
                mediaListener.onVideoError(new VivoAdError(errorCode, ""));
            }
        }

        @Override
        public void onVideoAdStartPlay() {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // The report carries the TT platform constant, the app, position and token values, a
            // fixed 1 and the bidding flag; it is sent even when no media listener is set.
            AdReportUtil.report(StringDecoder.decode(new byte[]{99}, 87), String.valueOf(AdSdkConstants.SDK_TT), appId, posId, token, 1, isBidding);
        }

        @Override
        public void onVideoAdPaused() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoAdContinuePlay() {

        }

        @Override
        public void onProgressUpdate(long current, long duration) {
        }

        @Override
        public void onVideoAdComplete() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onClickRetry() {

        }
    };

    @Override
    public void destroy() {
        // With a null ad this method does nothing.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

}
