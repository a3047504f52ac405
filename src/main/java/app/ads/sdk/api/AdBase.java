package app.ads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import norbefen.sdk.impl.base.api.AdProviderFactory;
import norbefen.sdk.impl.base.util.AdErrorCodes;
import norbefen.sdk.impl.base.util.AdLogger;

/**
 * Template of the ad controllers: init checks the request, asks the subclass to create its
 * delegate through the provider factory, then lets it bind the delegate.
 */
public abstract class AdBase {

    /**
     * Set by the ad SDK once it has started; until then init reports NOT_INITIALIZED.
     */
    public static volatile AdProviderFactory providerFactory;
    public static volatile String appId;

    public volatile Object delegate;
    public volatile boolean initialized;
    public boolean valid = true;

    public abstract Object createAd(Context context, AdProviderFactory factory, String appDefinedKey,
                                    String placementId, String customData);

    public abstract void bindDelegate(Object delegate);

    public abstract void notifyError(int code);

    public final void init(Context context, String placementId) {
        init(context, placementId, null);
    }

    public final void init(Context context, String placementId, String customData) {
        if (context == null || TextUtils.isEmpty(placementId)) {
            valid = false;
            notifyError(AdErrorCodes.INVALID_PARAMS);
            return;
        }
        AdProviderFactory factory = providerFactory;
        if (factory == null) {
            notifyError(AdErrorCodes.NOT_INITIALIZED);
            return;
        }
        Object created = createAd(context, factory, appId, placementId, customData);
        if (created == null) {
            notifyError(AdErrorCodes.CREATE_FAILED);
            return;
        }
        delegate = created;
        initialized = true;
        bindDelegate(created);
    }

    public boolean checkValid() {
        return valid;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void logNotReady(String method) {
        AdLogger.logError(getClass().getSimpleName() + " is not ready, " + method + " ignored");
    }
}
