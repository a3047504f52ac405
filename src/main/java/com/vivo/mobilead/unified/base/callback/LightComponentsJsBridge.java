package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;

/**
 * The script interface of the light components page: passes the page's events to the listener on the main thread.
 */
public class LightComponentsJsBridge {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View webView;
    private final LightComponentsListener listener;

    /** context: the page's context (the bridge needs none of its own). */
    public LightComponentsJsBridge(Context context, View webView, LightComponentsListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void onComponentHide() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComponentHide();
            }
        });
    }

    @JavascriptInterface
    public void onInteractiveShown() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInteractiveShown();
            }
        });
    }

    @JavascriptInterface
    public void onProgressChanged(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressChanged(progress);
            }
        });
    }

    /** The page reports no touch point: the click carries -999 for its coordinates. */
    @JavascriptInterface
    public void onLightComponentClick(final int clickType) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLightComponentClick(clickType,
                        AdClickInfo.create(-999, -999, -999, -999, clickType == 1, ClickType.WEB).setView(webView));
            }
        });
    }
}
