/*
 * Stand-in for vivo ad SDK's public NativeResponse: one loaded native ad. The stand-in's ad is a video ad with
 * no pictures and no app; once its views are registered it is shown when the container is on screen and
 * clicked when the click view is tapped.
 */
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    /** Material mode of a video ad. */
    public static final int MODE_VIDEO = 4;
    /** App status of an ad that is not an app. */
    public static final int APP_STATUS_NONE = -1;

    private final String positionId;
    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad " + positionId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public List<String> getImgUrl() {
        return new ArrayList<>();
    }

    public int getAPPStatus() {
        return APP_STATUS_NONE;
    }

    public int getMaterialMode() {
        return MODE_VIDEO;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(final VivoNativeAdContainer container, View clickView, final NativeVideoView videoView) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(NativeResponse.this);
                    }
                }
            });
        }
        if (container == null) {
            return;
        }
        if (container.isAttachedToWindow()) {
            onShown(videoView);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    container.removeOnAttachStateChangeListener(this);
                    onShown(videoView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void onShown(NativeVideoView videoView) {
        if (shown) {
            return;
        }
        shown = true;
        if (videoView != null) {
            videoView.start();
        }
        if (listener != null) {
            listener.onAdShow(this);
        }
    }
}
