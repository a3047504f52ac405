/*
 * Callback that receives ad failures as AdError2 values, called from AdController.notifyError.
 */
package app.ads.listener;

import norbefen.sdk.impl.base.util.AdError2;

/**
 * 广告错误
 */

public interface AdErrorListener {
    void onError(AdError2 error);
}
