package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The chrome client of ad pages: the platform's default behaviour (no dialogs or file choosers of its own).
 */
public class HtmlWebChromeClient extends WebChromeClient {
    /** context: the page's context (the client needs none of its own). */
    public HtmlWebChromeClient(Context context) {
    }
}
