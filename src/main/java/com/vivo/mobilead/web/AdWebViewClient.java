package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.DeepLinkUtil;

/**
 * The web view client of ad pages: web links load in the page's view; other links (deep links into apps)
 * open the app that takes them, or are dropped when none does.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;

    /**
     * areaView: the view the page sits in (its click area); the two flags tell how the SDK treated the
     * page (its web settings, a landing page) and adModel the ad it belongs to: this client
     * handles every page alike.
     */
    public AdWebViewClient(Context context, WebView webView, View areaView, boolean webConfig, boolean landing,
            AdModel adModel) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (DeepLinkUtil.canOpen(context, url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
