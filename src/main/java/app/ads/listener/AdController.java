/*
 * Controls an interstitial ad that has no view of its own, on top of AdBase. The two
 * context-taking constructors set the listener and autoShow flag, then run init. createAd asks the
 * factory for an interstitial delegate wired to an ErrorForwarder, and bindDelegate configures
 * that delegate and replays a load that was requested before initialization. loadAd, showAd and
 * isShown each act on the inherited delegate and log instead when it is null.
 */
package app.ads.listener;

import app.ads.sdk.api.AdBase;
import norbefen.sdk.impl.base.api.AdProviderFactory;
import norbefen.sdk.impl.base.api.InterstitialAdDelegate;
import norbefen.sdk.impl.base.config.ConfigBase;
import app.core.marker.Registrable;
import norbefen.sdk.impl.base.util.AdErrorCodes;

import android.app.Activity;
import android.content.Context;

/**
 * 不带广告视图的广告控制器
 */
public class AdController extends AdBase {
    public ConfigBase adInstance;
    public AdMarker adSettings;
    public final AdErrorListener errorListener;
    public final ErrorForwarder errorForwarder;
    public final boolean autoShow;
    /**
     * Set when loadAd runs before isInitialized() is true; volatile, so bindDelegate sees a flag
     * written on another thread.
     */
    public volatile boolean pendingLoad;

    public AdController(Context context, String placementId, AdErrorListener errorListener, boolean autoShow, String customData) {
        this(errorListener, autoShow);
        init(context, placementId, customData);
    }

    public AdController(Context context, String placementId, AdErrorListener errorListener, boolean autoShow) {
        this(errorListener, autoShow);
        init(context, placementId);
    }

    /**
     * Sets only the listener, the autoShow flag and the forwarder; the other constructors chain
     * here and then call init.
     */
    public AdController(AdErrorListener listener, boolean autoShow) {
        this.autoShow = autoShow;
        this.errorListener = listener;
        this.errorForwarder = new ErrorForwarder(listener);
    }

    /*
     *
     * 模版方法
     *
     * */
    /*
     * 创建广告
     * */
    @Override
    public Object createAd(Context context, AdProviderFactory factory, String appDefinedKey,
                           String placementId, String customData) {

        // The factory receives the forwarder, not the raw listener, as the interstitial's callback
        // object.
        return factory.createInterstitialAd(context, appDefinedKey, placementId, customData, errorForwarder);
    }

    /*
     *
     * 绑定值
     * */
    @Override
    public void bindDelegate(Object o) {
        // The argument must be an InterstitialAdDelegate or this cast throws ClassCastException.
        // autoShow sets its visibility, then config and callback come from the public fields,
        // which are null if never assigned.
        InterstitialAdDelegate adDelegate = (InterstitialAdDelegate) o;
        adDelegate.setVisible(autoShow);

        adDelegate.setConfig(adInstance);

        adDelegate.setCallback(adSettings);

        // Replays a loadAd call that was deferred because the controller was not yet initialized.
        if (pendingLoad) {
            loadAd();
        }

        return;
    }

    /*
     *
     * 错误回调
     * */
    @Override
    public void notifyError(int code) {
        // Maps the integer code to an AdError2 through AdErrorCodes, and drops the error when no
        // listener was given.
        AdErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onError(AdErrorCodes.fromCode(code));
        }
        return;
    }

    /*
     *
     * 加载广告
     * 
     * */
    public void loadAd() {
        if (!checkValid()) {
            return;
        }
        // Before initialization the request is only recorded, and bindDelegate issues it later.
        // Once the controller is ready, loading means calling show() on the delegate.
        if (!isInitialized()) {
            pendingLoad = true;
            return;
        }
        Object current = delegate;
        if (current != null) {
            ((InterstitialAdDelegate) current).show();
        } else {
            logNotReady("loadAD");
        }
        return;
    }

    public void showAd(Activity context) {
        Object current = delegate;
        if (current != null) {
            ((InterstitialAdDelegate) current).showInActivity(context);
        } else {
            logNotReady("showAD");
        }
        return;
    }

    /*
     *
     * 该广告是否已展示
     *
     * */
    public boolean isShown() {
        Object current = delegate;
        if (current != null) {
            // The result is the delegate's isReady(); with no delegate it logs and returns false.
            return ((InterstitialAdDelegate) current).isReady();
        }
        logNotReady("hasShown");
        return false;
    }

    public static class ErrorForwarder implements Registrable {

        public ErrorForwarder(AdErrorListener listener) {
        }
    }
}
