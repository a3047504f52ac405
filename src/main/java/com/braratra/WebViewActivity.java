/*
 * Shows one web page inside an activity and reports outcomes back to the caller through setResult.
 * The page comes either from HTML read out of bundled assets or from a URL passed in the launching
 * intent. onCreate configures the WebView and chooses between asset HTML and URL. Only in URL mode
 * does it attach WebViewHandler, WebChromeHandler, DownloadHandler and the JsBridge page
 * interface. These handlers share the activity's fields: errorState and the error layout drive the
 * retry flow, loadingView is toggled as pages start and finish, and fileCallback carries a pending
 * file-chooser request from onShowFileChooser to onActivityResult.
 */
package com.braratra;

import app.asset.loader.AssetLoader;
import app.asset.loader.ConfigLoader;
import app.asset.loader.DebugLog;
import app.asset.loader.HashStrings;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.download.event.DownloadManager2;
import app.sdk.core.base.model.RequestParams;
import app.bridge.stats.SdkCore;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.bsbshr.vivo.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends Activity {
    /**
     * Page HTML taken from assets in onCreate; while it stays empty the activity runs in URL mode
     * with all handlers attached.
     */
    public String htmlContent = "";
    public WebView webView;
    /**
     * Last value reported by onProgressChanged, in the 0 to 100 range WebChromeClient uses;
     * nothing else in this class reads it.
     */
    public int progress;
    public View loadingView = null;
    /**
     * Set to 1 by the legacy onReceivedError and reset to 0 only by a tap on errorText, so
     * onPageFinished keeps re-showing the error layout for every later page until the user
     * retries.
     */
    public int errorState = 0;
    /**
     * Pending callback from onShowFileChooser; it must get exactly one onReceiveValue call, which
     * onActivityResult makes before clearing it.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Holds the view found under error_layout, so it is the error panel: hidden on start and on
     * page start, shown after an error.
     */
    public RelativeLayout progressLayout;
    public TextView errorText;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getPackageName();
        setContentView(R.layout.activity_web_view);
        this.loadingView = findViewById(R.id.loading_view);
        this.progressLayout = (RelativeLayout) findViewById(R.id.error_layout);
        this.errorText = (TextView) findViewById(R.id.error_text);
        this.progressLayout.setVisibility(8);
        TextView textView = (TextView) findViewById(R.id.loading_text_id);
        // The loading label keeps its layout text only when the device language matches a decoded
        // language code; any other language gets a decoded replacement.
        if (textView != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[0], 103))) {
            textView.setText(StringDecryptor.decodeString(new byte[0], 33));
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        this.webView = webView;
        webView.setBackgroundColor(-1);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(true);
        }
        Intent intent = getIntent();
        // Three intent extras under decoded keys supply the URL to load, a page type that selects
        // orientation, asset config and layout, and a title shown in the title bar.
        String url = intent.getStringExtra(StringDecoder.decode(new byte[0], 119));
        String pageType = intent.getStringExtra(StringDecoder.decode(new byte[0], 45));
        String title = intent.getStringExtra(StringDecoder.decode(new byte[0], 168));
        if (TextUtils.equals(pageType, StringDecryptor.decodeString(new byte[0], 141))) {
            try {
                // Locks the screen to portrait (1 is SCREEN_ORIENTATION_PORTRAIT); any exception
                // is swallowed so the page still opens.
                setRequestedOrientation(1);
            } catch (Exception unused) {
            }
        }
        // Built-in zoom is turned on only when the title equals one of two decoded values; an
        // empty or other title leaves it off.
        if (TextUtils.isEmpty(title) || (!title.equals(StringDecryptor.decodeString(new byte[0], 73)) && !title.equals(StringDecryptor.decodeString(new byte[0], 128)))) {
            settings.setBuiltInZoomControls(false);
        } else {
            settings.setBuiltInZoomControls(true);
        }
        int orientation = getResources().getConfiguration().orientation;
        // Applies only in portrait (orientation 1) with a title matching a decoded value. For
        // example, widthPixels 720 gives 0.837, rounded half up to 0.84, times 230 is 193.2, so
        // text zoom 193; at 1080 pixels the ratio 1.26 is capped at 1.0, giving 230.
        if (orientation != 2 && orientation == 1 && !TextUtils.isEmpty(title) && title.equals(StringDecryptor.decodeString(new byte[0], 36))) {
            // Scale text relative to an 860px reference width, capped at 230%
            settings.setTextZoom((int) (Math.min(new BigDecimal(getResources().getDisplayMetrics().widthPixels / 860.0f).setScale(2, 4).doubleValue(), 1.0d) * 230.0d));
        }
        this.htmlContent = "";
        try {
            String configKey = "";
            // The page type picks the config key; if it matches neither decoded type, configKey
            // stays empty and no asset lookup happens.
            if (TextUtils.equals(StringDecryptor.decodeString(new byte[0], 43), pageType)) {
                configKey = StringDecryptor.decodeString(new byte[0], 216);
            } else if (TextUtils.equals(StringDecryptor.decodeString(new byte[0], 141), pageType)) {
                configKey = StringDecryptor.decodeString(new byte[0], 248);
            }
            String logTag = StringDecoder.decode(new byte[0], 112);
            DebugLog.logDebug(logTag, StringDecryptor.decodeString(new byte[0], 42) + configKey);
            if (!TextUtils.isEmpty(configKey)) {
                // ConfigLoader maps the key to an asset name, and AssetLoader returns matching
                // entries, of which only the first is used.
                String assetName = ConfigLoader.getInstance(this).lookup(configKey);
                String lookupTag = StringDecryptor.decodeString(new byte[0], 87);
                DebugLog.logDebug(lookupTag, StringDecryptor.decodeString(new byte[0], 31) + assetName);
                List<String> assets = AssetLoader.loadFiltered(SdkCore.getInstance().getContext(), "", assetName);
                if (assets != null && assets.size() > 0) {
                    this.htmlContent = assets.get(0);
                    if (AssetLoader.getMode() != 3) {
                        // Unless AssetLoader reports mode 3, the entry is passed twice through
                        // HashStrings.digestToString; if that throws, the catch below keeps the
                        // raw entry already assigned.
                        this.htmlContent = HashStrings.digestToString(HashStrings.digestToString(assets.get(0)));
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        DebugLog.logDebug(StringDecoder.decode(new byte[0], 136), StringDecoder.decode(new byte[0], 86) + this.htmlContent.length());
        if (!TextUtils.isEmpty(this.htmlContent)) {
            View view = this.loadingView;
            if (view != null) {
                view.setVisibility(8);
            }
            // Loading the HTML with an empty base URL and decoded MIME type and encoding;
            // loadingView was hidden just above because no page callbacks are attached in this
            // mode.
            this.webView.loadDataWithBaseURL("", this.htmlContent, StringDecryptor.decodeString(new byte[0], 45), StringDecoder.decode(new byte[0], 88), null);
        } else if (url != null) {
            this.webView.loadUrl(url);
        } else {
            // With no HTML and no URL, a toast in one of two languages is shown and finish is
            // requested; the rest of onCreate still runs afterwards.
            Toast.makeText(this, getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decodeString(new byte[0], 12)) ? StringDecryptor.decodeString(new byte[0], 101) : StringDecryptor.decodeString(new byte[0], 157), 0).show();
            finish();
        }
        DebugLog.debug(StringDecryptor.decodeString(new byte[0], 48), StringDecoder.decode(new byte[0], 22) + url);
        // Retry on the error text: it fades the tapped view in over 300 ms and hides the error
        // layout. It reloads only when a URL was supplied, showing loadingView and clearing
        // errorState first; without a URL the tap only hides the panel.
        this.errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ObjectAnimator.ofFloat(clickedView, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300L).start();
                if (WebViewActivity.this.webView != null) {
                    WebViewActivity.this.progressLayout.setVisibility(8);
                    if (!TextUtils.isEmpty(url)) {
                        if (WebViewActivity.this.loadingView != null) {
                            WebViewActivity.this.loadingView.setVisibility(0);
                        }
                        WebViewActivity.this.errorState = 0;
                        WebViewActivity.this.webView.loadUrl(url);
                    }
                }
            }
        });
        // The view clients, download listener and page interface are registered only in URL mode,
        // so asset HTML runs with default WebView behaviour and no JsBridge.
        if (TextUtils.isEmpty(this.htmlContent)) {
            this.webView.setWebViewClient(new WebViewHandler());
            this.webView.setWebChromeClient(new WebChromeHandler());
            this.webView.setDownloadListener(new DownloadHandler());
            this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[0], 99));
        }
        if (title != null) {
            TextView titleView = (TextView) findViewById(R.id.title_text);
            titleView.setText(title);
        }
        // Any non-null page type removes the action button and stretches the WebView to fill the
        // space below the title bar; if the button is absent, onCreate returns and the layout
        // stays as inflated.
        if (pageType != null) {
            ImageButton imageButton = (ImageButton) findViewById(R.id.action_button);
            if (imageButton == null) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) imageButton.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(imageButton);
            }
            // Let the web view fill the area below the title bar
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            // Rule 3 is RelativeLayout.BELOW, anchoring the WebView under title_bar.
            layoutParams.addRule(3, R.id.title_bar);
            layoutParams.setMargins(0, 0, 0, 0);
            this.webView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Methods reachable from page JavaScript under a decoded interface name; WebView invokes them
     * on its own background thread, not the UI thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String reward) {
            // Sets result code 2 with the reward text under a decoded key; the activity stays
            // open, so the caller sees it only once something finishes the activity.
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decodeString(new byte[0], 74), reward);
            WebViewActivity.this.setResult(2, intent);
        }

        @JavascriptInterface
        public void goback() {
            WebViewActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void openWeb(String url) {
            // Starts an activity for the given URL with a decoded action; a parse or launch
            // failure is swallowed and the page is unaffected.
            String action = StringDecryptor.decodeString(new byte[0], 191);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                WebViewActivity.this.startActivity(intent);
            } catch (Exception unused) {
            }
        }

        @JavascriptInterface
        public void jumpTo(String text) {
            // Result code 3 carries the text under a decoded key, kept until the activity
            // finishes; a later call replaces any result set by giveReward.
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decodeString(new byte[0], 73), text);
            WebViewActivity.this.setResult(3, intent);
        }
    }

    public class WebViewHandler extends WebViewClient {
        public WebViewHandler() {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Hides the spinner once loading ends; after the legacy error path, errorState 1 makes
            // the error layout reappear, because loading the error pages fires onPageStarted,
            // which hid it.
            DebugLog.debugTraced(StringDecoder.decode(new byte[0], 25), StringDecoder.decode(new byte[0], 180));
            if (WebViewActivity.this.loadingView != null) {
                WebViewActivity.this.loadingView.setVisibility(8);
            }
            if (WebViewActivity.this.errorState == 1 && WebViewActivity.this.progressLayout != null) {
                WebViewActivity.this.progressLayout.setVisibility(0);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            DebugLog.debugTraced(StringDecoder.decode(new byte[0], 244), StringDecryptor.decodeString(new byte[0], 96));
            // Each new page start hides the error panel and shows the spinner; onPageFinished
            // decides whether the panel comes back.
            WebViewActivity.this.progressLayout.setVisibility(8);
            if (WebViewActivity.this.loadingView != null) {
                WebViewActivity.this.loadingView.setVisibility(0);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 69), StringDecryptor.decodeString(new byte[0], 235) + description);
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 252), StringDecoder.decode(new byte[0], 75) + failingUrl);
            // Marks the error and loads a decoded URL into the failing view, then a URL built from
            // two decoded parts into the activity's WebView, before showing the error panel.
            WebViewActivity.this.errorState = 1;
            if (WebViewActivity.this.loadingView != null) {
                WebViewActivity.this.loadingView.setVisibility(8);
            }
            if (webView != null) {
                webView.loadUrl(StringDecryptor.decodeString(new byte[0], 176));
                WebViewActivity.this.webView.loadUrl(StringDecryptor.decodeString(new byte[0], 61) + StringDecryptor.decodeString(new byte[0], 225));
            }
            if (WebViewActivity.this.progressLayout != null) {
                WebViewActivity.this.progressLayout.setVisibility(0);
            }
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // This overload only logs the error, URL, method and request headers; it leaves
            // errorState, the spinner and the error panel untouched.
            if (webResourceError != null) {
                DebugLog.debugTraced(StringDecoder.decode(new byte[0], 216), StringDecoder.decode(new byte[0], 126) + webResourceError.getErrorCode() + StringDecryptor.decodeString(new byte[0], 155) + webResourceError.getDescription());
            }
            if (webResourceRequest != null) {
                DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 154), StringDecoder.decode(new byte[0], 180) + webResourceRequest.getUrl());
                DebugLog.debugTraced(StringDecoder.decode(new byte[0], 174), StringDecryptor.decodeString(new byte[0], 186) + webResourceRequest.getMethod());
                for (Map.Entry entry : webResourceRequest.getRequestHeaders().entrySet()) {
                    DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 102), StringDecryptor.decodeString(new byte[0], 35) + ((String) entry.getKey()) + StringDecryptor.decodeString(new byte[0], 117) + ((String) entry.getValue()));
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            DebugLog.debugTraced(StringDecoder.decode(new byte[0], 8), StringDecoder.decode(new byte[0], 16));
            // Status code, reason phrase and URL are logged only on API 21 and above, then the
            // default handling runs.
            if (webResourceResponse != null && Build.VERSION.SDK_INT >= 21) {
                DebugLog.debugTraced(StringDecoder.decode(new byte[0], 48), StringDecoder.decode(new byte[0], 72) + webResourceResponse.getStatusCode());
                DebugLog.debugTraced(StringDecoder.decode(new byte[0], 47), StringDecoder.decode(new byte[0], 30) + webResourceResponse.getReasonPhrase());
            }
            if (webResourceRequest != null && Build.VERSION.SDK_INT >= 21) {
                DebugLog.debugTraced(StringDecoder.decode(new byte[0], 69), StringDecoder.decode(new byte[0], 130) + webResourceRequest.getUrl());
            }
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Only the primary SSL error code is logged here.
            DebugLog.debugTraced(StringDecoder.decode(new byte[0], 141), StringDecryptor.decodeString(new byte[0], 185) + sslError.getPrimaryError());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 231), StringDecoder.decode(new byte[0], 7) + url);
            // Hides the error panel for every navigation, including ones handed off to another
            // app.
            WebViewActivity.this.progressLayout.setVisibility(8);
            // URLs starting with either decoded prefix return false so the WebView loads them
            // itself.
            if (url.startsWith(StringDecoder.decode(new byte[0], 131)) || url.startsWith(StringDecoder.decode(new byte[0], 2))) {
                return false;
            }
            // Hand other schemes to an external activity
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder.decode(new byte[0], 32), uri);
                WebViewActivity.this.startActivity(intent);
                return true;
            } catch (Exception unused) {
                // If parsing or launching fails, for example with no app to handle the URI, false
                // lets the WebView try the URL instead.
                return false;
            }
        }
    }

    /**
     * Turns WebView download requests into a confirmation dialog and, on acceptance, a task
     * submitted to DownloadManager2.
     */
    public class DownloadHandler implements DownloadListener {
        public Dialog confirmDialog;
        public String pendingUrl;

        public DownloadHandler() {
        }

        /**
         * Of the RequestParams fields, only url and title reach the task. The title, chosen by
         * device language, becomes the task id, and the extra data is a decoded prefix plus the
         * current time in milliseconds.
         */
        public final void startDownload(String downloadUrl) {
            RequestParams requestParams = new RequestParams();
            requestParams.mode = 0;
            requestParams.category = 0;
            requestParams.kind = 1;
            requestParams.title = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decodeString(new byte[0], 17))
                    ? StringDecryptor.decodeString(new byte[0], 120)
                    : StringDecoder.decode(new byte[0], 15);
            requestParams.url = downloadUrl;
            requestParams.status = 0;
            DownloadManager2 downloadManager = DownloadManager2.getInstance(WebViewActivity.this);
            DownloadManager2.DownloadTask downloadTask = new DownloadManager2.DownloadTask(requestParams.url);
            downloadTask.setTaskId(requestParams.title);
            downloadTask.setExtraData(StringDecryptor.decodeString(new byte[0], 120) + System.currentTimeMillis());
            downloadManager.submitTask(downloadTask);
        }

        public final void confirmDownload(String url) {
            // pendingUrl is updated even when a dialog is already open, so a second download
            // request while the dialog is shown changes which URL the positive button downloads.
            this.pendingUrl = url;
            Dialog dialog = this.confirmDialog;
            // Only one dialog at a time: each button and the cancel listener reset confirmDialog
            // to null so the next request can build a new one.
            if (dialog == null) {
                String dialogTitle = StringDecoder.decode(new byte[0], 232);
                String dialogMessage = StringDecryptor.decodeString(new byte[0], 1);
                String positiveText = StringDecoder.decode(new byte[0], 174);
                String negativeText = StringDecoder.decode(new byte[0], 175);
                // Decoded texts for one language are the defaults; any other device language swaps
                // all four for an alternative set.
                if (!WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decodeString(new byte[0], 88))) {
                    dialogTitle = StringDecryptor.decodeString(new byte[0], 50);
                    dialogMessage = StringDecryptor.decodeString(new byte[0], 173);
                    positiveText = StringDecryptor.decodeString(new byte[0], 230);
                    negativeText = StringDecoder.decode(new byte[0], 52);
                }
                this.confirmDialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(dialogTitle).setMessage(dialogMessage).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadHandler downloadHandler = DownloadHandler.this;
                        downloadHandler.startDownload(downloadHandler.pendingUrl);
                        DownloadHandler.this.confirmDialog = null;
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadHandler.this.confirmDialog = null;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        DownloadHandler.this.confirmDialog = null;
                    }
                }).show();
                // Outside taps no longer dismiss the dialog; the back key still cancels it, which
                // runs the cancel listener.
                this.confirmDialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mime, long length) {
            confirmDownload(downloadUrl);
        }
    }

    public class WebChromeHandler extends WebChromeClient {
        public WebChromeHandler() {
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            DebugLog.debugTraced(StringDecoder.decode(new byte[0], 148), StringDecoder.decode(new byte[0], 170) + message);
            // Title and button text follow the same language switch as the download dialog.
            AlertDialog.Builder title = new AlertDialog.Builder(webView.getContext()).setTitle(StringDecoder.decode(new byte[0], 153));
            String buttonText = StringDecryptor.decodeString(new byte[0], 56);
            if (!WebViewActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decodeString(new byte[0], 66))) {
                title = title.setTitle(StringDecoder.decode(new byte[0], 229));
                buttonText = StringDecoder.decode(new byte[0], 1);
            }
            title.setMessage(message).setPositiveButton(buttonText, (DialogInterface.OnClickListener) null);
            // The key listener consumes every key, back included, so together with
            // setCancelable(false) only the button closes the dialog.
            title.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    DebugLog.verbose(StringDecoder.decode(new byte[0], 74), StringDecryptor.decodeString(new byte[0], 200) + i + StringDecryptor.decodeString(new byte[0], 213) + keyEvent);
                    return true;
                }
            });
            title.setCancelable(false);
            title.create().show();
            // The JavaScript alert is confirmed right away, so page script continues while the
            // native dialog is still visible; returning true stops WebView from showing its own.
            jsResult.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 67), StringDecoder.decode(new byte[0], 58) + i);
            WebViewActivity.this.progress = i;
        }

        @Override
        public void onReceivedTitle(WebView webView, String pageTitle) {
            super.onReceivedTitle(webView, pageTitle);
            DebugLog.debugTraced(StringDecoder.decode(new byte[0], 51), StringDecoder.decode(new byte[0], 156) + pageTitle);
            // The page title goes into the title bar only when the intent extra under a decoded
            // key is missing or empty.
            String titleExtra = WebViewActivity.this.getIntent().getStringExtra(StringDecryptor.decodeString(new byte[0], 33));
            TextView textView = (TextView) WebViewActivity.this.findViewById(R.id.title_text);
            if (titleExtra == null || titleExtra.length() == 0) {
                textView.setText(pageTitle);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            DebugLog.debugTraced(StringDecoder.decode(new byte[0], 235), StringDecryptor.decodeString(new byte[0], 20));
            // Returning true commits to answering the callback, which onActivityResult does once
            // the chooser returns.
            WebViewActivity.this.fileCallback = valueCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    public final void openFileChooser() {
        // Opens a system chooser for an intent built from a decoded action, category and MIME
        // type.
        Intent intent = new Intent(StringDecryptor.decodeString(new byte[0], 192));
        intent.addCategory(StringDecoder.decode(new byte[0], 239));
        intent.setType(StringDecryptor.decodeString(new byte[0], 45));
        // The result arrives in onActivityResult under request code 36865
        startActivityForResult(Intent.createChooser(intent, StringDecoder.decode(new byte[0], 214)), 36865);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result -1 is RESULT_OK and 0 is RESULT_CANCELED. A cancel answers any pending chooser
        // with null whatever the request code. OK answers only request 36865, and a missing data
        // intent yields an array with one null entry. Any other combination returns without
        // clearing fileCallback.
        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[0], 112), StringDecoder.decode(new byte[0], 254) + requestCode + StringDecryptor.decodeString(new byte[0], 78));
        if (resultCode != -1) {
            if (resultCode != 0) {
                return;
            }
            ValueCallback<Uri[]> valueCallback = this.fileCallback;
            if (valueCallback == null) {
                return;
            }
            valueCallback.onReceiveValue(null);
        } else if (requestCode == 36865 && this.fileCallback != null) {
            this.fileCallback.onReceiveValue(new Uri[]{data == null ? null : data.getData()});
        } else {
            return;
        }
        this.fileCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of going back through WebView history.
        finish();
    }

    public void onCloseButtonClick(View view) {
        // Shares the back-press path so a close tap behaves exactly like the back key.
        onBackPressed();
    }

    public void onFreegetButtonClick(View view) {
        // Sets result code 2 with no data, unlike giveReward, which sends the same code with a
        // reward extra.
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; it is consumed and finishes the activity, while other keys
        // get default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        onBackPressed();
        return true;
    }
}
