package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdDetail;

/**
 * Told the position configuration a config request answered, or why it failed.
 */
public interface ConfigListener {
    void onSuccess(AdDetail detail);

    void onFailed(int code, String message);
}
