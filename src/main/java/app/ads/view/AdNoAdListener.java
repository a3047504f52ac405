package app.ads.view;

import norbefen.sdk.impl.base.util.AdError2;

/**
 * 广告无广告回调
 */

public interface AdNoAdListener {

    /**
     * 无投放
     */
    void onNoAD(AdError2 adError);
}
