/*
 * A transparent CommonWebView for light ad components. It can expose a JavaScript bridge backed by
 * a LightComponentsListener and, once an ad is given, installs an AdWebViewClient that reports
 * page-load errors for that ad. loadAd only configures cookie access and the client and does not
 * load a page itself.
 */
package com.vivo.mobilead.unified.base.view.overlay.panel;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

public class LightWebView extends CommonWebView implements S9View {

    private LightComponentsListener listener;
    private String interfaceName = StringDecryptor.decrypt(new byte[]{}, 100);
    private String urlKey = StringDecryptor.decrypt(new byte[]{}, 220);
    private String errorKey = StringDecryptor.decrypt(new byte[]{}, 175);
    private AdModel adModel;

    public LightWebView(Context context) {
        super(context, false);
        initView();
    }

    /**
     * Each call with a non-null listener adds a new bridge under the same interface name. A null
     * listener stores null but leaves any bridge added earlier in place.
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            addJavascriptInterface(new LightComponentsJsBridge(getContext(),this, listener), StringDecryptor.decrypt(new byte[]{}, 174));
        }
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        // The transparent background lets the views beneath show through, and bringToFront raises
        // this view above its siblings in its parent.
        bringToFront();
    }

    /**
     * A null model is still stored before the early return. Cookie access is copied from the ad
     * info only when it exists, and otherwise keeps its previous value.
     */
    public void loadAd(AdModel model, final String urlKey) {
        this.adModel = model;
        if (this.adModel == null) {
            return;
        }
        AdInfo adInfo = this.adModel.getAdInfo();
        if (adInfo != null) {
            isCookieAccess = adInfo.isCookieAccess();
        }
        setWebViewClient(new AdWebViewClient(getContext(), this,this, this.adModel.getWebConfig(), false, model) {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                AdReportUtil.report(LightWebView.this.adModel, urlKey, 1);
            }
        });
    }
}
