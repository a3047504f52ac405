package app.ads.view;

import app.ads.sdk.impl.util.AdError;

/**
 * 广告无广告回调
 */

public interface AdNoAdListener {

    /**
     * 无投放
     */
    void onNoAD(AdError adError);
}
