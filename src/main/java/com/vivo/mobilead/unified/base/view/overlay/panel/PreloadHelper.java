package com.vivo.mobilead.unified.base.view.overlay.panel;

import android.webkit.JavascriptInterface;

/**
 * The script interface telling an ad page whether it is preloaded (1) or shown (0).
 */
public class PreloadHelper {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return flag;
    }
}
