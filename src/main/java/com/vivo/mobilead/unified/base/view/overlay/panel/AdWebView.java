/*
 * Shows an ad's HTML in a WebView in one of two modes, chosen by flags set before loadAd:
 * interactive, which exposes jsBridge, runs a once-a-second refresh timer and sends mute and
 * visibility messages to the page, or smartH5, which exposes a preload helper and
 * DownloadJsInterface and loads the ad's s2s URL after a placeholder page. loadAd stores the ad
 * context in fields, then setupWebView registers the script interfaces and clients, then pages are
 * loaded. Script calls from the page resolve a click through AdClickHandler, or through deep link,
 * app launch or detail page in handleAdClick, and then report it. Window focus feeds visible,
 * which isViewable reads, and destroy tears down interfaces, listeners and the handler.
 */
package com.vivo.mobilead.unified.base.view.overlay.panel;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdDeepLinkInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.base.view.appinfo.JsBridge;
import com.vivo.mobilead.util.AdCheckUtil2;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdLogUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AnimScriptUtil;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.StateMessage;
import com.vivo.mobilead.util.broadcast.VisibilityListener;
import com.vivo.mobilead.util.broadcast.VisibilityUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements the IView and S5View callbacks, mostly by forwarding them to the matching View
 * methods.
 */
public class AdWebView extends CommonWebView implements com.vivo.advv.vaf.virtualview.core.IView, S5View {

    private BackUrlInfo backUrlInfo;
    private AdModel adModel;
    private String requestId;
    private WebCallback webCallback;
    private PreloadHelper preloadHelper = new PreloadHelper();
    /**
     * Checked before smartH5 in both loadAd and setupWebView, so when both are true only the
     * interactive path runs.
     */
    private boolean interactive = false;
    private boolean smartH5 = true;
    /**
     * Tracks window focus, starting from the view's visibility in the constructor, and is combined
     * with getVisibility() in isViewable.
     */
    private boolean visible;
    /**
     * Set to null by destroy, which is why refreshRunnable, pause and resume all check it before
     * posting.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 1 and is passed unchanged to AdClickHandler.handleDownload.
     */
    private int fromType = 1;
    /**
     * Written by each streamDownloadApp call, starting at -1, and read by reportClickEvent when it
     * fills the click info.
     */
    private int downloadState;
    private int position;
    private int scene;

    private String encodedLabel = StringDecryptor.decodeString(new byte[]{}, 233);
    private String encodedKey = StringDecoder.decode(new byte[]{}, 79);
    private String encodedTag = StringDecryptor.decodeString(new byte[]{}, 2);

    /**
     * Reposts itself after 1000 ms on each run, so onRefresh fires about once a second until pause
     * or destroy clears the handler's queue.
     */
    private SafeRunnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onRefresh();
            }
            if (mainHandler != null) {
                // 刷新逻辑
                mainHandler.postDelayed(refreshRunnable, 1000);
            }
        }
    };

    /**
     * Registered by streamDownloadApp; it passes state messages on only when the view's context is
     * an Activity and ignores them otherwise.
     */
    private VisibilityListener activityListener = new VisibilityListener() {

        @Override
        public void onStateChanged(StateMessage stateMessage) {
            Context context = getContext();
            if (context instanceof Activity) {
                VisibilityUtil.handleMessage(stateMessage, adModel, (Activity) context);
            }
        }

    };

    /**
     * Exposed to page script only in interactive mode.
     */
    private JsBridge jsBridge = new JsBridge() {
        @JavascriptInterface
        public void downloadApp() {
            // The click flag is read before handling, then passed with the handler's result type
            // to webCallback, tagged as a web click.
            final boolean sound = AdCheckUtil2.getClickFlag(adModel);
            AdClickInfo info = new AdClickInfo().setAutoClick(false).setRequestId(requestId)
                    .setAdId(adModel.getAdId()).setBackUrlInfo(backUrlInfo).setScene(scene).setPosition(position)
                    .setView(AdWebView.this);
            int type = AdClickHandler.handleClick(getContext(), adModel, info);
            if (webCallback != null) {
                webCallback.onDownloadClick(type, sound, ClickType.WEB);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and its window has focus, so a visible view
            // behind a dialog reports false.
            return getVisibility() == View.VISIBLE && visible;
        }

        @JavascriptInterface
        public void reportAdEvent(String s, String s1) {
            AdReportUtil.reportAdEvent(adModel, s, s1);
        }
    };

    /**
     * Keeps visible in step with window focus; added on attach and removed on detach or destroy.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            visible = hasWindowFocus;
        }
    };

    private Context context;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        visible = getVisibility() == View.VISIBLE;
    }

    public void setFrom(int type) {
        this.fromType = type;
    }

    public void setInteract(boolean b) {
        this.interactive = b;
    }

    /**
     * Does nothing outside interactive mode; otherwise builds a two-key JSON object carrying the
     * mute flag and wraps it between two fixed strings before passing it to loadUrl.
     */
    public void setMute(boolean mute) {
        if (interactive) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecryptor.decodeString(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 242));
                obj.put(StringDecoder.decode(new byte[]{}, 172), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonObject = obj.toString();
            String muteUrl = StringDecryptor.decodeString(new byte[]{}, 231) + jsonObject + StringDecoder.decode(new byte[]{}, 15);
            loadUrl(muteUrl);
        }
    }

    /**
     * Ignored unless smartH5 is set, so calling it in interactive mode has no effect.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloadHelper.setFlag(flag);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    //loadAd是AdWebView加载时候的逻辑
    public void loadAd(AdModel adModel, String requestId, BackUrlInfo backUrlInfo, int scene, int position) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.requestId = requestId;
        this.position = position;
        this.scene = scene;
        // The fields above are set first because the clients and script interfaces installed here
        // read requestId, scene, position and backUrlInfo when they fire later.
        setupWebView(getContext(), adModel);
        if (interactive) {
            // A missing interact URL leaves the view set up but with nothing loaded.
            if (adModel.getInteractInfo() == null || TextUtils.isEmpty(adModel.getInteractInfo().getUrl())) {
                return;
            }
            loadUrl(adModel.getInteractInfo().getUrl());
            // After starting the load, pause stops any refresh timer and sends a not-visible
            // message, and the page starts unmuted; a later resume restarts the timer.
            pause();
            setMute(false);
        } else if (smartH5) {
            String s2sUrl = adModel.getS2sUrl();
            if (!TextUtils.isEmpty(s2sUrl)) {
                HashMap<String, String> placeholderArgs = new HashMap<>();//携带参数
                // Portrait and landscape each put a different key and value pair into the
                // placeholder map, which replacePlaceholders then fills into the s2s URL.
                boolean vertical = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
                if (vertical) {
                    placeholderArgs.put(StringDecoder.decode(new byte[]{}, 191), StringDecryptor.decodeString(new byte[]{}, 157));
                } else {
                    placeholderArgs.put(StringDecoder.decode(new byte[]{}, 188), StringDecryptor.decodeString(new byte[]{}, 59));
                }
                s2sUrl = RequestParams.replacePlaceholders(s2sUrl, placeholderArgs);
            }
            // Checked again because the ad may have no s2s URL at all; in that case nothing is
            // loaded, not even the placeholder.
            if (TextUtils.isEmpty(s2sUrl)) {
                return;
            }

            // The preload flag is set and the placeholder page is loaded before the real URL, so
            // the placeholder is shown while the s2s page loads.
            setPreloadFlag(1);
            loadPlaceholder();
            loadUrl(s2sUrl);
        }
    }

    public void loadPlaceholder() {
        if (smartH5) {
            String placeholder = StringDecryptor.decodeString(new byte[]{}, 159);
            loadUrl(placeholder);
        }
    }

    private void setupWebView(Context context, final AdModel adModel) {
        // Only on API levels from HONEYCOMB up to but not including KITKAT, three interfaces are
        // removed by name before any are added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 251));
                removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 127));
                removeJavascriptInterface(StringDecryptor.decodeString(new byte[]{}, 42));
            }
        }

        // Defaults to 1 when the ad has no style info; DownloadJsInterface hands it to
        // DownloadGuard to decide whether a download call is allowed.
        int buttonType = 1;
        if (adModel != null && adModel.getStyleInfo() != null) {
            buttonType = adModel.getStyleInfo().getButtonType();
        }
        // Interface sets are exclusive: interactive gets only jsBridge, smartH5 gets the download
        // interface and preload helper, and neither mode adds any.
        if (interactive) {
            addJavascriptInterface(jsBridge, StringDecryptor.decodeString(new byte[]{}, 180));
        } else if (smartH5) {
            addJavascriptInterface(new DownloadJsInterface(this, buttonType), StringDecryptor.decodeString(new byte[]{}, 50));
            addJavascriptInterface(preloadHelper, StringDecryptor.decodeString(new byte[]{}, 115));
        }
        HtmlWebChromeClient chromeClient = new HtmlWebChromeClient(context);
        setWebChromeClient(chromeClient);

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // The download-start report passes 0 when isClick() is true and 1 otherwise.
                boolean isSlide = isClick();
                AdReportUtil.reportDownloadStart(adModel, requestId, isSlide ? 0 : 1);
            }
        });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                //当前页面完成绘制
                if (smartH5 && adModel != null && adModel.getStyleInfo() != null) {
                    String appearanceAnimJson = adModel.getStyleInfo().getAnimJson();
                    String jsStr = AnimScriptUtil.buildScript(context, appearanceAnimJson, adModel.getStyleInfo().getAnimConfig());
                    view.evaluateJavascript(jsStr, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client runs first, then webCallback, if set, gets the finished URL.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error and an SSL error both reach webCallback the same way, through
                // onLoadError, after the base client has handled them.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    /**
     * Returns 1 when an app was opened, 2 when a detail page was opened instead, and -1 when there
     * is neither a deep link with status 1 nor link info; adModel must be non-null. For example,
     * with deep-link status 0 and an installed link package, the app is launched and 1 is
     * returned.
     */
    private int handleAdClick(AdClickInfo info) {
        AdLinkInfo appInfo = adModel.getLinkInfo();
        AdDeepLinkInfo deepLink = adModel.getDeepLinkInfo();
        String adId = adModel.getAdId();
        info.setRequestId(requestId).setScene(scene);
        //直接进入deeplink
        if ((deepLink != null) && (1 == deepLink.getStatus())) {
            ClickResult result = DeepLinkUtil.openDeepLink(this.context, adModel, this.backUrlInfo, scene);
            // A failed deep link falls back to the detail page and reports the failure code and
            // reason; success reports zeros and an empty reason.
            if (result.handled) {
                AdReportUtil.reportDeepLink(this.adModel, 0, 0, "", this.requestId, -1, -1, adId);
                return 1;
            } else {
                DeepLinkUtil.openDetail(getContext(), adModel, info);
                AdReportUtil.reportDeepLink(this.adModel, 1, result.code, result.reason, this.requestId, -1, -1, adId);
                return 2;
            }
        } else {
            if (appInfo != null) {
                //如果应用已安装
                if (DeepLinkUtil.isAppInstalled(getContext(), appInfo.getPackageName())) {
                    AdLogUtil.log(adModel, StringDecoder.decode(new byte[]{}, 126), String.valueOf(scene));
                    DeepLinkUtil.launchApp(getContext(), appInfo.getPackageName(), adModel, requestId, String.valueOf(position), String.valueOf(scene));
                    return 1;
                } else {
                    DeepLinkUtil.openDetail(getContext(), adModel, info);
                    return 2;
                }
            }
        }

        return -1;
    }

    /**
     * Does nothing without an ad; otherwise it sends a CLICK event and a click report, with every
     * coordinate set to -999 instead of a touch position.
     */
    private void reportClickEvent(AdClickInfo info, String pos) {
        if (adModel == null) {
            return;
        }

        AdEventReporter.reportEvent(adModel, AdEventType.CLICK, -999, -999, -999, -999, -999, -999, -999, -999, requestId, info.extraParams);

        info.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999)
                .setDownloadState(downloadState)
                .setRequestId(requestId)
                .setAdId(adModel.getAdId())
                .setScene(1);
        AdReportUtil.reportClick(adModel, AdFieldUtil.getReportValue(context, adModel), info, String.valueOf(AdSdkConstants.REPORT_SOURCE), false, pos);
    }

    /**
     * Both pause and resume act only in interactive mode; resume clears queued callbacks before
     * posting, so only one refresh chain runs at a time.
     */
    public void pause() {
        if (interactive) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            notifyVisibility(false);
        }
    }

    public void resume() {
        if (interactive) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(refreshRunnable, 1000);
            }
            notifyVisibility(true);
        }
    }

    /**
     * Same message pattern as setMute: a two-key JSON object carrying the flag, wrapped in fixed
     * strings and sent through loadUrl.
     */
    public void notifyVisibility(boolean visibility) {
        if (interactive) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 219));
                obj.put(StringDecryptor.decodeString(new byte[]{}, 221), visibility);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonObject = obj.toString();
            String jsStr = StringDecoder.decode(new byte[]{}, 203) + jsonObject + StringDecoder.decode(new byte[]{}, 245);
            loadUrl(jsStr);
        }
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void destroy() {
        // The three interfaces are removed by name, then the view is taken off its parent, and the
        // handler is cleared and nulled so no refresh runs after super.destroy.
        removeJavascriptInterface(StringDecryptor.decodeString(new byte[]{}, 239));
        removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 83));
        removeJavascriptInterface(StringDecryptor.decodeString(new byte[]{}, 35));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.removeAllViews();
        // Also done here because destroy may run while the view is still attached, before
        // onDetachedFromWindow.
        removeFocusListener();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.destroy();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    private void removeFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

    /**
     * Exposed to page script in smartH5 mode; both download entry points return at once unless
     * DownloadGuard allows the stored button type for this view.
     */
    public final class DownloadJsInterface {
        private CommonWebView webView;
        private int buttonType;

        public DownloadJsInterface(CommonWebView webView, int buttonType) {
            this.webView = webView;
            this.buttonType = buttonType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdFieldUtil.getButtonText(context, adModel);
            } catch (Exception e) {
                String msg = StringDecryptor.decodeString(new byte[]{}, 59) + e.getMessage();
                VOpenLog.w(StringDecryptor.decodeString(new byte[]{}, 247), msg);
            }
            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            if (!DownloadGuard.isAllowed(buttonType, webView)) {
                return;
            }
            // Flow for both overloads: register the activity listener, reset downloadState, let
            // AdClickHandler handle the ad when it can, otherwise fall back to handleAdClick, then
            // report the click with the resulting state.
            VisibilityUtil.register(adModel, activityListener);
            downloadState = -1;
            boolean clickSound = AdCheckUtil2.getClickFlag(adModel);
            AdClickInfo info = new AdClickInfo().setRequestId(requestId)
                    .setPosition(position).setScene(scene).setView(AdWebView.this);
            if (AdClickHandler.canHandle(adModel)) {
                downloadState = AdClickHandler.handleDownload(context, adModel, fromType, info);
            } else {
                // In the fallback path the click flag comes from AdCheckUtil2; the overload below
                // takes it from the page's stats argument instead.
                info.setClickFlag(clickSound);
                downloadState = handleAdClick(info);
            }
            // The no-argument version always reports click area 2, while the overload uses the
            // area passed in by the page.
            info.setDownloadState(downloadState).setActionType(-1).setClickArea(2).setClickType(ClickType.WEB);
            reportClickEvent(info, StringDecoder.decode(new byte[]{}, 93));
        }

        @JavascriptInterface
        public void streamDownloadApp(int area, boolean stats) {
            if (!DownloadGuard.isAllowed(buttonType, webView)) {
                return;
            }
            VisibilityUtil.register(adModel, activityListener);
            downloadState = -1;
            AdClickInfo info = new AdClickInfo().setRequestId(requestId)
                    .setPosition(position).setScene(scene).setView(AdWebView.this);
            if (AdClickHandler.canHandle(adModel)) {
                downloadState = AdClickHandler.handleDownload(context, adModel, fromType, info);
            } else {
                info.setClickFlag(stats);
                downloadState = handleAdClick(info);
            }
            // Uses the same downloadState rules as above, for example -1 when handleAdClick finds
            // neither a deep link nor link info.
            info.setDownloadState(downloadState).setClickType(ClickType.WEB).setActionType(-1).setClickArea(area);
            reportClickEvent(info, StringDecryptor.decodeString(new byte[]{}, 140));
        }
    }
}
