/*
 * Stand-in for vivo ad SDK's public VivoNativeExpressView: the view of a loaded express ad, which the SDK-side
 * subclasses fill and whose video playback they tell to the media listener.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;

    /** extra: the SDK-side state of the ad and bidding: how it was bid for; the stand-in keeps neither. */
    public VivoNativeExpressView(Context context, Object extra, IBidding bidding) {
        super(context);
    }

    /** Frees the ad; subclasses free what they hold. */
    public void destroy() {
        removeAllViews();
    }
}
