/*
 * Builds in code a full-screen overlay of four views and moves them in and out of a
 * caller-supplied RelativeLayout: a white mask, an AdWebView, a skip TextView in the top-right
 * corner and an ad tag in the top-left corner. The constructor creates all four once, and attachTo
 * and detach reuse them across repeated calls. The web-related methods forward to the single
 * AdWebView, and destroy releases it.
 */
package com.vivo.mobilead.unified.base.view.overlay.panel;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class AdOverlayController {
    /**
     * Read once in buildViews as the skip button's label; changing it later does not update the
     * button.
     */
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 38);

    private View maskView;
    private AdWebView webView;
    private TextView skipButton;
    private AdTagView tagView;

    public AdOverlayController(Context context) {
        buildViews(context);
    }

    /**
     * -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT sizes. Shape 0 is a GradientDrawable
     * rectangle, and gravity 17 centres the text. Text size unit 1 is dp, and rules 11 and 10 pin
     * the skip button to the parent's right and top edges.
     */
    private void buildViews(Context context) {
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(-1, -1);
        maskView = new View(context);
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setLayoutParams(maskParams);

        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(-1, -1);
        webView = new AdWebView(context);
        webView.setLayoutParams(webParams);

        skipButton = new TextView(context);
        GradientDrawable skipBackground = new GradientDrawable();
        skipBackground.setShape(0);
        skipBackground.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 20)));
        skipBackground.setStroke(1, Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 92)));
        // A 12.67dp radius is about half the 25.33dp button height, so the short ends are fully
        // rounded into a pill shape.
        skipBackground.setCornerRadius(DensityUtils.dp2px(context, 12.67f));

        skipButton.setText(labelText);
        skipButton.setTextSize(1, 12.0f);
        skipButton.setGravity(17);
        skipButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 144)));
        skipButton.setBackground(skipBackground);

        int skipWidth = DensityUtils.dp2px(context, 54.67f);
        int skipHeight = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(skipWidth, skipHeight);
        skipParams.addRule(11);
        skipParams.addRule(10);
        // The right margin is 20dp when getOrientation returns 1 and 24.66dp for any other value,
        // so it is fixed when the views are built, not when they are attached.
        if (DensityUtils.getOrientation(context) == 1) {
            skipParams.rightMargin = DensityUtils.dp2px(context, 20.0f);
        } else {
            skipParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        skipParams.topMargin = DensityUtils.dp2px(context, 19.33f);
        skipButton.setLayoutParams(skipParams);

        tagView = new AdTagView(context);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setShape(0);
        tagBackground.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 87)));
        tagBackground.setStroke(1, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 45)));
        tagBackground.setCornerRadius(DensityUtils.dp2px(context, 3.0f));
        tagView.setTagBackground(tagBackground);
        tagView.setTagTextStyle(10, Color.WHITE);

        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DensityUtils.dp2px(context, 20.0f);
        tagParams.topMargin = DensityUtils.dp2px(context, 25.0f);
        tagView.setLayoutParams(tagParams);
    }

    /**
     * False for a null container or when the web view is not a direct child of it.
     */
    public boolean containsWebView(RelativeLayout container) {
        if (container == null) return false;
        return webView != null && container.indexOfChild(webView) >= 0;
    }

    public void pauseWeb() {
        if (webView != null) {
            webView.pause();
        }
    }

    public void resumeWeb() {
        if (webView != null) {
            webView.resume();
        }
    }

    public void setSource(int source) {
        if (webView != null) {
            webView.setFrom(source);
        }
    }

    public void setTagImage(String imageUrl, String sourceTag, String highlight) {
        if (tagView != null) {
            ResourceCache resourceCache = ResourceCache.getInstance();
            tagView.setTagContentWithLabels(resourceCache.loadBitmap(imageUrl), sourceTag, highlight, false);
        }
    }

    public void setCallback(WebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    /**
     * The smart-H5 flag is set before loading, so the load already sees it.
     */
    public void loadAd(AdModel model, String sourceTag, BackUrlInfo backUrlInfo, int mode, int index) {
        webView.setSmartH5(true);
        webView.loadAd(model, sourceTag, backUrlInfo, mode, index);
    }

    /**
     * The order of addView sets the stacking: the mask at the bottom, then the web view, the tag,
     * and the skip button on top. The indexOfChild checks make repeated calls add nothing twice.
     * The web view gets preload flag 0 and is resumed only when it is newly added. With showSkip
     * false, an attached skip button is removed.
     */
    public void attachTo(RelativeLayout container, boolean showSkip) {
        if (container == null) return;
        if (container.indexOfChild(maskView) < 0) {
            container.addView(maskView);
        }
        if (container.indexOfChild(webView) < 0) {
            container.addView(webView);
            webView.setPreloadFlag(0);
            webView.resume();
        }
        if (container.indexOfChild(tagView) < 0) {
            container.addView(tagView);
        }
        if (showSkip) {
            if (container.indexOfChild(skipButton) < 0) {
                container.addView(skipButton);
            }
        } else if (container.indexOfChild(skipButton) >= 0) {
            container.removeView(skipButton);
        }
    }

    /**
     * ViewGroup.removeView ignores views that are not children, so this is fine after a partial
     * attach. The views are kept for reuse, and the web view is released only by destroy.
     */
    public void detach(RelativeLayout container) {
        if (container == null) return;
        container.removeView(maskView);
        container.removeView(webView);
        container.removeView(tagView);
        container.removeView(skipButton);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (skipButton != null) {
            skipButton.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
