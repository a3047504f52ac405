/*
 * Hosts an in-app WebView page for login and payment flows. onCreate builds the layout, configures
 * the WebView, reads the flow type and start URL from params, and loads that URL only if it passes
 * the host check. Network links stay inside the WebView when a whitelist allows them, and other
 * schemes go to the system as intents. Page JavaScript calls back through JsBridge, and most
 * bridge methods recheck currentUrl against the same host check before they touch cookies, login,
 * pay or the process. On destroy, an unfinished login or pending pay is closed out before the
 * WebView is torn down.
 */
package com.vivo.unionsdk.network;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.auth.CookieSync;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebPage extends BasePage {
    /**
     * Volatile because JsBridge methods read it on the WebView's JavaScript thread, while loadPage
     * and shouldOverrideUrlLoading write it on the UI thread. Every bridge trust check is made
     * against this value, not against the frame that made the call.
     */
    private volatile String currentUrl;
    /**
     * When true, a back press with no WebView history left kills the whole process.
     */
    private boolean killOnBack = false;
    /**
     * Set only by onVivoAccountLogin. If it is still false when a login-type page (type 0) is
     * destroyed, finishLoginFlow reports a failed login.
     */
    private boolean loginFinished;
    private TextView messageView;
    /**
     * Start URL with the extra parameter appended by loadPage. onVivoAccountLogout reuses it to
     * report web info again.
     */
    private String pageUrl;
    private ProgressBar progressBar;
    /**
     * Set by JsBridge.clearHistory with a non-zero argument and consumed once, on the next
     * doUpdateVisitedHistory.
     */
    private boolean clearHistoryPending;

    /**
     * Stays -1 until parseType succeeds. finishLoginFlow acts only on 0 (login) and 1 (pay); any
     * other value does nothing on destroy.
     */
    private int type = -1;
    private WebView webView;

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Called from onDestroy so the caller always gets an outcome when the page closes early. Type
     * 0 with no login reported gives onLoginResult(1, null, -1). Type 1 calls finishPay only while
     * PayManager still says a pay is in progress.
     */
    private void finishLoginFlow() {
        switch (type) {
            case 0:
                if (!loginFinished) {
                    LoginManager.getInstance().onLoginResult(
                            1, null, -1);
                }
                break;
            case 1:
                if (PayManager.getInstance().isPaying()) {
                    PayManager.getInstance().finishPay(activity);
                }
                break;
            default:
                break;
        }
    }

    // Only network URLs without user info whose host ends with one of the allowed suffixes are trusted.
    private boolean isTrustedUrl(String url) {
        // URLUtil.isNetworkUrl accepts only http and https, so other schemes and empty input are
        // rejected before any parsing.
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] arrayOfString = {};
        Uri localUri = Uri.parse(url);
        // Any user-info part makes the URL untrusted, whatever its host is.
        if (localUri.getUserInfo() != null) {
            return false;
        }
        String host = localUri.getHost();
        String str2 = StringDecoder.decode(new byte[]{}, 32)
                + host;
        LOG.d(StringDecoder.decode(new byte[]{}, 211), str2);
        // A host that contains the decoded substring is rejected before the suffix test, even if
        // its suffix would match.
        if (host.contains(StringDecryptor.decodeString(new byte[]{}, 175))) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(arrayOfString[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty string leaves type unchanged. A non-numeric string such as "abc" is only logged and
     * also leaves type at -1, while "1" sets type to 1.
     */
    private void parseType(String typeStr) {
        try {
            if (!TextUtils.isEmpty(typeStr)) {
                type = Integer.valueOf(typeStr).intValue();
            }

        } catch (NumberFormatException localNumberFormatException) {
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 89), localNumberFormatException.toString());
        }
    }

    private void setupLayout() {
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks when the keyboard opens and page
        // inputs stay visible.
        getWindow().setSoftInputMode(16);

        // Views are stacked in the order they are added: the WebView fills the parent, the message
        // view covers it at the same size, and the progress bar sits on top. A value of -1 in the
        // layout params is MATCH_PARENT.
        RelativeLayout localRelativeLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        localRelativeLayout.addView(webView,
                new RelativeLayout.LayoutParams(-1, -1));

        messageView = new TextView(activity);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
                -1, -1);
        // 13 is CENTER_IN_PARENT, and gravity 17 is CENTER, so the text sits in the middle of a
        // white (-1) overlay. The overlay starts GONE (8) until onReceivedError shows it.
        localLayoutParams1.addRule(13, -1);
        localRelativeLayout.addView(messageView, localLayoutParams1);
        messageView.setText(StringDecoder.decode(new byte[]{}, 55));
        messageView.setBackgroundColor(-1);
        messageView.setGravity(17);
        messageView.setVisibility(8);

        // While the error message is shown, a tap hides it and reloads the page.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View paramAnonymousView,
                    MotionEvent paramAnonymousMotionEvent) {
                // Visibility 0 is VISIBLE. While the message is hidden, the method returns false
                // and the WebView handles touches normally. While it is shown, every event is
                // consumed, so the page underneath gets none, and only ACTION_UP (1) triggers the
                // hide and reload.
                if (getLoadingView(WebPage.this).getVisibility() != 0) {
                    return false;
                }
                if (1 == paramAnonymousMotionEvent.getAction()) {
                    getLoadingView(WebPage.this).setVisibility(8);
                    if (WebPage.getWebView(WebPage.this) != null) {
                        WebPage.getWebView(WebPage.this).reload();
                    }
                }
                return true;
            }
        });
        // Horizontal style so that the 0–100 values from onProgressChanged fill a bar. Its height
        // is 2dp converted to pixels for the device density.
        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
                -1, DensityUtil.dip2px(activity, 2.0F));

        localRelativeLayout.addView(progressBar, localLayoutParams2);

        // Replaces the activity's whole content, so this must run after requestWindowFeature in
        // onCreate.
        activity.setContentView(localRelativeLayout);
    }

    private void setupWebView() {
        WebSettings localWebSettings = this.webView.getSettings();
        // JavaScript and DOM storage are enabled because the loaded pages and JsBridge depend on
        // scripts.
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setCacheMode(-1);
        localWebSettings.setLoadsImagesAutomatically(true);
        localWebSettings
                .setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, 101));
        localWebSettings.setAppCachePath(activity.getCacheDir()
                .getAbsolutePath());
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setSavePassword(false);
        localWebSettings.setAppCacheEnabled(true);
        // This later call replaces the -1 (default) cache mode set above, so pages are not served
        // from the HTTP cache.
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes three interfaces by decoded names before any page loads. JsBridge itself is
        // added only in loadPage, after the host check passes.
        webView.removeJavascriptInterface(StringDecryptor
                .decodeString(new byte[]{}, 75));
        webView.removeJavascriptInterface(StringDecoder
                .decode(new byte[]{}, 192));
        webView.removeJavascriptInterface(StringDecryptor
                .decodeString(new byte[]{}, 220));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView paramAnonymousWebView, String url,
                    boolean paramAnonymousBoolean) {
                // The flag is cleared before clearHistory so the deferred clear runs once. Running
                // it here, after the new entry is recorded, drops everything behind the newly
                // loaded page, so back cannot return to earlier pages.
                super.doUpdateVisitedHistory(paramAnonymousWebView, url,
                        paramAnonymousBoolean);
                if (isClearHistoryPending(WebPage.this)
                        && WebPage.getWebView(WebPage.this) != null) {
                    WebPage.setClearHistoryPending(WebPage.this, false);
                    WebPage.getWebView(WebPage.this).clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView paramAnonymousWebView, String url) {
                super.onPageFinished(paramAnonymousWebView, url);
                String str = StringDecryptor.decodeString(new byte[]{}, 233)
                        + url;
                LOG.d(StringDecoder.decode(new byte[]{}, 183), str);
                // Hides the bar that onPageStarted made visible.
                getProgressBar(WebPage.this).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView paramAnonymousWebView, String url,
                    Bitmap paramAnonymousBitmap) {
                super.onPageStarted(paramAnonymousWebView, url,
                        paramAnonymousBitmap);
                getProgressBar(WebPage.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView paramAnonymousWebView,
                    WebResourceRequest paramAnonymousWebResourceRequest,
                    WebResourceError paramAnonymousWebResourceError) {
                // This overload is called only on API 23 and later. It replaces the failed page
                // with a fixed decoded URL and shows the message overlay, and a tap on that
                // overlay reloads.
                super.onReceivedError(paramAnonymousWebView,
                        paramAnonymousWebResourceRequest,
                        paramAnonymousWebResourceError);
                paramAnonymousWebView
                        .loadUrl(StringDecoder.decode(new byte[]{}, 168));
                getLoadingView(WebPage.this).setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) {
                    return false;
                }
                String str = StringDecoder.decode(new byte[]{}, 117)
                        + url;
                LOG.d(StringDecoder.decode(new byte[]{}, 114), str);
                // A network URL that fails the whitelist is swallowed by returning true without
                // loading. An allowed one is loaded here rather than by the WebView, so that a
                // header can be attached. currentUrl is updated first, so bridge calls from the
                // new page are checked against the new URL.
                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlWhitelist.isAllowedUrl(url)) {
                        LOG.e(StringDecryptor
                                .decodeString(new byte[]{}, 85),
                                StringDecryptor
                                        .decodeString(new byte[]{}, 247));
                        return true;
                    }
                    currentUrl = url;
                    String prevUrl = webView
                            .getUrl();
                    String str2 = StringDecryptor
                            .decodeString(new byte[]{}, 137)
                            + prevUrl;
                    LOG.d(StringDecryptor
                            .decodeString(new byte[]{}, 5), str2);
                    // With no previous page, the URL is loaded plainly. Otherwise the pure form of
                    // the previous URL is sent under a decoded header name. If building that
                    // header throws, the code falls back to a plain load, so navigation still
                    // happens.
                    if (TextUtils.isEmpty(prevUrl)) {
                        webView.loadUrl(url);
                    } else {
                        HashMap<String, String> referHeaders = new HashMap<String, String>();
                        try {
                            String host = UrlHelpers
                                    .getPureUrl(webView.getUrl());
                            referHeaders.put(
                                    StringDecoder
                                            .decode(new byte[]{}, 124),
                                    host);

                            webView.loadUrl(url, referHeaders);
                        } catch (Exception e) {
                            LOG.d(StringDecoder
                                    .decode(new byte[]{}, 175),
                                    StringDecoder
                                            .decode(new byte[]{}, 213),
                                    e);
                            webView.loadUrl(url);
                        }
                    }
                    return true;
                }
                // Non-network schemes are sent to the system as an intent with a decoded action.
                // If no app handles the intent, the exception is only logged. The method returns
                // true either way, so the WebView never tries to load such a URL.
                String SCHEME_VIEW = StringDecoder
                        .decode(new byte[]{}, 121);
                try {
                    Intent localIntent = new Intent(SCHEME_VIEW,
                            Uri.parse(url));
                    getIntentActivity(WebPage.this).startActivity(
                            localIntent);
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    LOG.d(StringDecryptor
                            .decodeString(new byte[]{}, 151), errorMessage);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView paramAnonymousWebView,
                    int paramAnonymousInt) {
                // newProgress runs from 0 to 100, which matches the progress bar's default
                // maximum.
                getProgressBar(WebPage.this).setProgress(paramAnonymousInt);
                super.onProgressChanged(paramAnonymousWebView, paramAnonymousInt);
            }
        });

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String paramAnonymousString2,
                    String paramAnonymousString3, String paramAnonymousString4,
                    long paramAnonymousLong) {
                // Downloads are passed to an external browser. If the download URL is the page
                // currently shown, the WebView goes back so it does not stay on that URL.
                Helpers.openByBrowser(getBrowserActivity(WebPage.this), url);
                if (TextUtils.equals(url, getWebView(WebPage.this).getUrl())) {
                    getWebView(WebPage.this).goBack();
                }
            }
        });
    }

    /**
     * Does nothing for empty input or when webView is null. An untrusted URL removes an interface
     * by a decoded name and is never loaded. A trusted URL gets JsBridge under a decoded name and
     * one fixed query parameter, and is reported through CookieHelper. It then becomes both
     * pageUrl and currentUrl before loading.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(
                        StringDecoder
                                .decode(new byte[]{}, 30));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(),
                    StringDecoder
                            .decode(new byte[]{}, 23));

            Map<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode(new byte[]{}, 123), StringDecryptor
                    .decodeString(new byte[]{}, 121));
            pageUrl = UrlHelpers.appendParams(url, params);
            CookieHelper.reportWebInfo(activity, pageUrl);
            currentUrl = pageUrl;
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * These static accessors let the anonymous classes and JsBridge reach private fields. Several
     * of them return the same activity under different names.
     */
    public static Activity getBrowserActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static String getCallerPackage(WebPage webPage) {
        return webPage.activity.getPackageName();
    }

    public static Activity getIntentActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static boolean isClearHistoryPending(WebPage webPage) {
        return webPage.clearHistoryPending;
    }

    public static WebView getWebView(WebPage webPage) {
        return webPage.webView;
    }

    public static Activity getRestartActivity(WebPage webPage) {
        return webPage.activity;
    }

    /**
     * Returns the value passed in, like the other setters below.
     */
    public static boolean setClearHistoryPending(WebPage webPage, boolean value) {
        webPage.clearHistoryPending = value;
        return value;
    }

    public static Activity getLoginContext(WebPage webPage) {
        return webPage.activity;
    }

    public static TextView getLoadingView(WebPage webPage) {
        return webPage.messageView;
    }

    public static boolean setLoginFinished(WebPage webPage, boolean value) {
        webPage.loginFinished = value;

        return value;
    }

    public static Activity getPayActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static String setCurrentUrl(WebPage webPage, String urlStr) {
        webPage.currentUrl = urlStr;
        return urlStr;
    }

    public static String getCurrentUrl(WebPage webPage) {
        return webPage.currentUrl;
    }

    public static boolean isUrlTrusted(WebPage webPage, String urlStr) {
        return webPage.isTrustedUrl(urlStr);
    }

    public static Activity getLogoutActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static Activity getSecretActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static String getPageUrl(WebPage webPage) {
        return webPage.pageUrl;
    }

    public static ProgressBar getProgressBar(WebPage webPage) {
        return webPage.progressBar;
    }

    // Bridge exposed to page JavaScript; most calls only run while the current URL is trusted.
    public class JsBridge {
        public JsBridge() {
        }

        /**
         * Each bridge method catches Throwable and sends it to CrashReporter, so a failure never
         * reaches the calling script. The trust check reads currentUrl, which may already point to
         * a page that is still loading.
         */
        @JavascriptInterface
        public void addAccountSecretParam(String paramString) {
            try {
                WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return;
                }

                CookieHelper.refreshCookie(getSecretActivity(WebPage.this), paramString);
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // Logs before the trust check, so the log entry appears even when the call is
                // rejected.
                LOG.e(StringDecoder.decode(new byte[]{}, 193),
                        StringDecryptor.decodeString(new byte[]{}, 14));
                WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return;
                }

                CookieHelper.clearCookies();
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }

        @JavascriptInterface

        public void clearHistory(int paramInt) {
            try {
                WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return;
                }

                if (paramInt == 0) {
                    if (getWebView(WebPage.this) != null) {
                        getWebView(WebPage.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView(WebPage.this).clearHistory();
                            }
                        });
                    }
                } else {
                    setClearHistoryPending(WebPage.this,true);
                }
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }

        @JavascriptInterface
        public void close() {
            WebPage.this.finish();
        }

        @JavascriptInterface
        public void doAntiAddiction(String data, boolean flag) {
            LOG.i(StringDecoder.decode(new byte[]{}, 250),
                    StringDecoder.decode(new byte[]{}, 67));
            try {
                WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return;
                }

                AntiAddictionManager.getInstance().handle(
                        getPayActivity(WebPage.this).getApplicationContext(),
                        data, flag);
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return;
                }

                Helpers.killCurrentProcess();
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return "";
                }

                return UnionController.getInstance().getDeviceUuid();
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
            return "";
        }

        @JavascriptInterface
        public void onPayResult(int paramInt, String data,
                String paramString2) {
            try {
                WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return;
                }

                PayManager.getInstance().setPayResult(paramInt, data,
                        paramString2);
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String accountInfo) {
            try {
                final WebPage localWebPage = WebPage.this;
                String str = getCurrentUrl(localWebPage);
                if (!isUrlTrusted(localWebPage,str)) {
                    return;
                }

                setLoginFinished(WebPage.this,true);
                final String cookie = CookieHelper.getCookie2(accountInfo);

                final RequestParams requestParam = CookieHelper.parseOrderInfo(accountInfo);

                LoginManager.getInstance().setLoginInfo(requestParam);
                PluginRegistry.getInstance().register(
                        getCallerPackage(WebPage.this),
                        requestParam, null);

                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        LoginManager.getInstance().onLoginResult(0,
                                requestParam, -1);
                        PayManager.getInstance().parseOrderInfo(accountInfo);
                        WebPage.this.finish();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSync.getInstance(getLoginContext(WebPage.this))
                                .saveAccountCookie(requestParam, cookie);
                    }
                });
            } catch (Throwable localObject) {
                CrashReporter.getInstance().report(localObject, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int paramBoolean) {
            try {
                WebPage approxinfo = WebPage.this;
                String str = getCurrentUrl(approxinfo);
                if (!isUrlTrusted(approxinfo,str)) {
                    return;
                }

                if (paramBoolean == 1) {
                    clearAllCookie();
                    if (getWebView(WebPage.this) != null) {
                        CookieHelper.reportWebInfo(
                                getLogoutActivity(WebPage.this),
                                getPageUrl(WebPage.this));
                    }
                }
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String data, String infolist) {
            try {
                WebPage approxinfo = WebPage.this;
                String str = getCurrentUrl(approxinfo);
                if (!isUrlTrusted(approxinfo,str)) {
                    return;
                }
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
                return;
            }
            String TAG = StringDecoder.decode(new byte[]{}, 247);

            try {
                String str = StringDecoder.decode(new byte[]{}, 44)
                        + data
                        + StringDecryptor.decodeString(new byte[]{}, 106) + infolist;
                LOG.d(TAG, str);
                PayManager.getInstance().finishPay(
                        getRestartActivity(WebPage.this));
            } catch (Throwable localThrowable) {
                CrashReporter.getInstance().report(localThrowable, true);
            }
        }
    }

    @Override
    public void forcePortrait() {
        try {
            Activity localActivity1 = activity;
            if (localActivity1.getRequestedOrientation() != 1) {
                Activity localActivity2 = activity;
                localActivity2.setRequestedOrientation(1);
            }
        } catch (Exception localException) {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(
                    StringDecoder.decode(new byte[]{}, 142));
            String str = localException.getMessage();
            localStringBuilder.append(str);
            LOG.e(StringDecoder.decode(new byte[]{}, 1), localStringBuilder
                    .toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(1);
        setupLayout();
        setupWebView();
        parseType(params.get(StringDecryptor.decodeString(new byte[]{}, 233)));
        loadPage(params.get(StringDecryptor.decodeString(new byte[]{}, 179)));
        String killOnBackStr = params.get(StringDecryptor.decodeString(new byte[]{}, 245));
        if (!TextUtils.isEmpty(killOnBackStr)) {
            killOnBack = Boolean.parseBoolean(params.get(StringDecryptor.decodeString(new byte[]{}, 120)));
        }

    }

    @Override
    public boolean onBackPressed() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        if (killOnBack) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        finishLoginFlow();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();

            ViewGroup viewGroup = (ViewGroup) (webView.getParent());
            viewGroup.removeView((View) webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int permission, String[] paramArrayOfString,
            int[] grantResults) {
        super.onRequestPermissionsResult(permission, paramArrayOfString,
                grantResults);
        if (permission == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }
}
