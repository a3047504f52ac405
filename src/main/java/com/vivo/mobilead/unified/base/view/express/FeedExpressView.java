/*
 * Puts a feed view from another ad network inside the express view, on a white background, filling
 * the width at its own height. A null feed view leaves the express view empty and without the
 * white background.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The express view of a Kuaishou feed ad: holds the ad network's feed view.
 */
public class FeedExpressView extends VivoNativeExpressView {
    public FeedExpressView(Context context, View feedView, IBidding bidding) {
        super(context, null, bidding);
        if (feedView != null) {
            setBackgroundColor(Color.WHITE);
            // A view can have only one parent, and addView throws if it already has one, so the
            // feed view is first taken from its old parent.
            if (feedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) feedView.getParent()).removeView(feedView);
            }
            addView(feedView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
