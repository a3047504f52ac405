/*
 * Provides a full-width FrameLayout that hosts an express ad. Each constructor builds an
 * ExpressAdController with this view as its container, and all ad work is delegated to it. Load,
 * destroy, refresh interval and window focus changes pass straight through to that controller.
 */
package app.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import norbefen.sdk.impl.base.util.AdLogger;

import java.util.Map;

/**
 * 广告容器视图 , 内部由 ExpressAdController 加载广告
 */
@SuppressLint("ViewConstructor")
public class AdContainerView extends FrameLayout {

    public final ExpressAdController controller;


    public AdContainerView(Activity act, String placementId, AdNoAdListener listener) {
        this(act, placementId, listener, null);
    }

    public AdContainerView(Activity act, String placementId, AdNoAdListener listener,
                           Map<String, String> customData) {
        super(act);

        this.controller = new ExpressAdController(act, this, placementId, listener);
        applyFullWidthLayout();
    }

    /**
     * An empty token only logs an error; construction continues and the token is still passed to
     * the controller.
     */
    public AdContainerView(Activity act, String placementId, AdNoAdListener listener,
                           Map<String, String> customData, String customData1) {
        super(act);
        if (TextUtils.isEmpty(customData1)) {
            AdLogger.logError(AdContainerView.class.getSimpleName() + "构造函数中 token 参数不可为空");
        }

        this.controller = new ExpressAdController(act, this, placementId, customData1, listener);
        applyFullWidthLayout();
    }

    public void destroy() {
        controller.destroy();
    }

    public void setRefreshInterval(int interval) {
        controller.setRefreshInterval(interval);
    }

    public void loadAd() {
        this.controller.loadAd();
    }

    /**
     * Final because the constructors call it. Width matches the parent and height wraps the ad
     * content.
     */
    public final void applyFullWidthLayout() {
        ViewGroup.LayoutParams adLP = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(adLP);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The framework handling runs first, then the change is forwarded; the controller ignores
        // it while no delegate exists.
        super.onWindowFocusChanged(hasWindowFocus);
        controller.onWindowFocusChanged(hasWindowFocus);
    }

}
