package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * Told the bitmap loaded for a url (null when it could not be loaded).
 */
public interface LoadCallback {
    void onResult(String url, Bitmap bitmap);
}
