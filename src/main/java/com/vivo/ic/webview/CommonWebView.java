package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view of the ad pages: pages open inside it, and it may show a plain error page when a load fails. */
public class CommonWebView extends WebView {
    /** Whether the page may keep third-party cookies (set by subclasses before loading). */
    protected boolean isCookieAccess;
    private float downX;
    private float downY;
    private boolean lastTouchClick;

    public CommonWebView(Context context, boolean showErrorView) {
        super(context);
        if (showErrorView) {
            setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    view.loadData("<html><body></body></html>", "text/html", "utf-8");
                }
            });
        }
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }

    /** Whether the last touch on the page was a tap (it moved less than the touch slop), not a slide. */
    public boolean isClick() {
        return lastTouchClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            lastTouchClick = Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop;
        }
        return super.onTouchEvent(event);
    }
}
