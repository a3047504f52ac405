/*
 * Shows a web survey and reports its outcome to SurveyManager. onCreate inflates the layout, binds
 * the WebView and reads the survey URL from the intent before it configures and loads the page,
 * because setupWebView needs both. The page calls back through JsInterface, which records whether
 * the survey finished and reports that result. The surveyDone flag is shared with onPause, which
 * reports false whenever the activity pauses before a finishing result has arrived.
 */
package com.talrora;

import sdk.core.base.common.log.LogUtil;
import sdk.core.survey.SurveyManager;
import app.crypto.strings.StringDecoder;
import sdk.support.base.common.strings.TextDecoder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.bsbshr.vivo.R;

public class SurveyActivity extends AppCompatActivity {
    public WebView webView;
    public String url;
    /**
     * Set only by the JavaScript callback. While it is false, each onPause reports false, so a
     * user who leaves several times produces several reports.
     */
    public boolean surveyDone;
    public String logTag = StringDecoder.decode(new byte[]{}, 232);

    public final void bindViews() {
        // Needs setContentView to have run first; otherwise findViewById returns null and
        // setupWebView fails on webView.
        webView = (WebView) findViewById(R.id.game_webview_survey);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {

        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(), TextDecoder.decode(new byte[]{}, 139));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Mixed content is blocked only where the API exists, from API 21 on, and safe browsing
        // likewise needs API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(true);
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no URL, the message is chosen by comparing the device language with one decoded
            // code, ignoring case; any other language gets the second message.
            String msg = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 65)) ? StringDecoder.decode(new byte[]{}, 25) : StringDecoder.decode(new byte[]{}, 41);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // finish does not return from this method, so the WebViewClient below is still
            // installed on the closing activity.
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // Each time any page finishes, a decoded string is loaded into the view as a URL
                // before the default handling runs.
                view.loadUrl(TextDecoder.decode(new byte[]{}, 251));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!surveyDone) {
            SurveyManager.getInstance().onSurveyResult(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        bindViews();
        // This is null when the intent lacks the extra; setupWebView handles that case by showing
        // a toast and closing the activity.
        url = getIntent().getStringExtra(TextDecoder.decode(new byte[]{}, 156));
        setupWebView();
        surveyDone = false;
    }

    // Receives the survey result from the page's JavaScript.
    public final class JsInterface {

        @JavascriptInterface
        public void showDescription(String string) {
            // Runs on a thread owned by the WebView, not the UI thread, as @JavascriptInterface
            // methods do; it only logs, writes surveyDone and calls the manager.
            LogUtil.debug(logTag, TextDecoder.decode(new byte[]{}, 201) + url + StringDecoder.decode(new byte[]{}, 129) + string);
            // Only an exact, case-sensitive match with the decoded token counts as done, and any
            // other string, even a near match, reports false. The string must not be null, since
            // equals is called on it.
            boolean readToReward = string.equals(StringDecoder.decode(new byte[]{}, 168));
            surveyDone = readToReward;
            SurveyManager.getInstance().onSurveyResult(readToReward);
        }

    }

}
