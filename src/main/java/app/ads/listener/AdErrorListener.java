package app.ads.listener;

import app.ads.sdk.impl.util.AdError;

/**
 * 广告错误
 */

public interface AdErrorListener {
    /**
     * Called from AdController.notifyError with the error looked up for the numeric code.
     */
    void onError(AdError error);
}
