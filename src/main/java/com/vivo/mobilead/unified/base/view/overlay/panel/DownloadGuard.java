package com.vivo.mobilead.unified.base.view.overlay.panel;

import com.vivo.ic.webview.CommonWebView;

/**
 * Whether an ad page may start a download: the page has a download button (type not 0) and is on screen.
 */
final class DownloadGuard {
    private DownloadGuard() {
    }

    static boolean isAllowed(int buttonType, CommonWebView webView) {
        return buttonType != 0 && webView != null && webView.isShown();
    }
}
