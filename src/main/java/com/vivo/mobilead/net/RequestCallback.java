package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/**
 * Told whether a preload ended with the resource in the cache.
 */
public interface RequestCallback {
    void onSuccess();

    void onFailed(AdError error);
}
