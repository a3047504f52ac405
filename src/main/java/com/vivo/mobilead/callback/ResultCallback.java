package com.vivo.mobilead.callback;

import com.vivo.mobilead.util.AdErrorInfo;

/**
 * Told how an ad load ended.
 */
public interface ResultCallback {
    void onResult(AdErrorInfo result);
}
