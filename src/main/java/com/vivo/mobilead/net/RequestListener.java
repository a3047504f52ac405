package com.vivo.mobilead.net;

import com.vivo.ad.model.AdModel;

import java.util.List;

/**
 * Told the ads an ad request answered, or why it failed.
 */
public interface RequestListener {
    void onSuccess(List<AdModel> ads);

    void onFailed(int code, String message);
}
