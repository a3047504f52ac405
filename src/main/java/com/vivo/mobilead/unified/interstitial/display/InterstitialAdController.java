package com.vivo.mobilead.unified.interstitial.display;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDeepLinkInfo;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdPlayLimit;
import com.vivo.ad.model.AdStatusInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.view.AdDialogView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.response.config.AdSdkConstants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdCheckUtil2;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.AdTimerManager;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.broadcast.StateMessage;
import com.vivo.mobilead.util.broadcast.VisibilityListener;
import com.vivo.mobilead.util.broadcast.VisibilityUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;

public class InterstitialAdController {
    private UnifiedVivoInterstitialAdListener adListener;
    private AdModel adModel;
    private Activity activity;
    private InterstitialView interstitialView;
    private AdClickHandler.AdLinkListener adPlayListener = new AdClickHandler.AdLinkListener() {
        @Override
        public void onLinkOpen(AdModel adModel) {
            pendingJump = true;
            openLandingPage(false, 1);
        }

        @Override
        public boolean onLinkIntercept(AdModel adModel) {
            //点击拦截
            if (!landingOpened) {
                AdActionInfo adActionInfo = adModel.J();
                if (adActionInfo != null && adModel.j0()) {
                    if (!DeepLinkUtil.b(activity, adActionInfo.a())) {
                        if (adActionInfo.o() == 1) {
                            //点击提前获取
                            pendingJump = true;
                            //跳转登陆页
                            openLandingPage(false, 1);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    };
    private VisibilityListener visibilityListener = new VisibilityListener() {
        @Override
        public void onStateChanged(StateMessage message) {
            VisibilityUtil.a(message, adModel, activity);
        }
    };
    private int reportType = 1;
    private String positionId;
    private String sessionId;
    private int sourceType = -1;
    private AdDialogView.AdDialogCallback dialogListener = new AdDialogView.AdDialogCallback() {
        @Override
        public void dismiss() {
            stopped = false;
            if (interstitialView != null) {
                interstitialView.i();
            }
        }

        @Override
        public void onShow() {
            stopped = true;
            if (interstitialView != null) {
                interstitialView.h();
            }
        }
    };
    private boolean dialogShowing = false;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean closed = false;
    private boolean autoPlayed = false; // 标识视频是否自动播放
    private boolean finishRequested = false; // 是否请求Activity finish
    private boolean landingOpened = false; // 标识页面跳转标识，用来避免多次跳转
    private boolean canClose = true;
    private boolean skipEnabled;
    private BackUrlInfo backUrlInfo;
    private int playStatus;
    private int templateType;
    private boolean feedbackShowing;
    private long startTime = 0;
    private long playTimeMs;
    private boolean reported;
    private boolean loaded = false;
    private boolean interactiveShown;
    private boolean playbackStarted = false;
    private boolean opened = false;
    private MediaListener mediaListener;
    private long progressMs;
    private boolean stopped = false;
    private boolean pendingJump = false;
    private int statusCode;

    private InterstitialView.InterstitialActionListener actionListener = new InterstitialView.InterstitialActionListener() {
        @Override
        public void onAdClick(View view, AdClickInfo info, boolean isStartDownload, boolean isDownloadView) {
            VisibilityUtil.a(adModel, visibilityListener);
            if (isDownloadView) {
                //行为按钮点击
                boolean isDownloadApp = AdStateUtil.d(adModel);
                if ((adListener == null || !isDownloadApp) && !feedbackShowing) {
                    return;
                }
                info.a(false).b(false).c(positionId)
                        .a(sessionId).a(backUrlInfo)
                        .g(1)
                        .l(templateType)
                        .m(1)
                        .b(3);
                reportPlayTime(AdClickHandler.b(activity, adModel, info, adPlayListener));
                adListener.onAdClick();
                reportAdClick(info, false);
            } else {
                //非行为点击
                if (activity != null) {
                    info.a(false).b(info.k == 2).c(positionId)
                            .a(sessionId).a(backUrlInfo)
                            .g(1)
                            .l(templateType);
                    reportPlayTime(AdClickHandler.b(activity, adModel, info, adPlayListener));
                    reportAdClick(info, isStartDownload);
                }
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }
        }

        @Override
        public void onAdClose() {
            if (closed || canClose) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                AdReportUtil.e(adModel, positionId);
                if (activity != null) {
                    activity.finish();
                }
            } else {
                if (finishRequested) {
                    // 如果在结束时触发了关闭，那么只进行activity的finish逻辑
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    closed = true;
                    if (adModel.j0()) {
                        pendingJump = true;
                        openLandingPage(true, 2);
                    } else {
                        bindAdContent();
                        AdReportUtil.b(adModel, interstitialView.getCurrentPosition(),
                                interstitialView.getDuration(), 0, positionId, sessionId);
                        AdReportUtil.a(adModel, positionId, sessionId, 1,
                                interstitialView.getCurrentPosition(), 7, "", interstitialView.getMaterialStyle(), null);
                        AdTimerManager.a().a(startTime);
                    }
                }
            }
            reportPlayTime(StringDecoder.decode(new byte[]{}, 243));
        }

        @Override
        public void onVideoReady() {

        }

        @Override
        public void onVideoStart() {
            if (playStatus == 0 && adListener != null) {
                adListener.onAdShow();
            }
            AdReportUtil.c(adModel, positionId, sessionId, String.valueOf(AdSdkConstants.a));
            if (!autoPlayed) {
                autoPlayed = true;
                AdEventReporter.a(adModel, AdEventType.e, positionId);
            }
            if (playStatus == 2) {
                reportShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            playTimeMs = System.currentTimeMillis();
            playbackStarted = true;
        }

        @Override
        public void onVideoStop() {

        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoError(int code, int extra, String message) {
            if (StringDecryptor.decodeString(new byte[]{}, 9).equals(message)) {
                opened = true;
                openLanding();
            }
            AdReportUtil.a(adModel, 1, positionId, sessionId);
            finishRequested = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(MessageTable.parseCodeF(code), message));
            }
            reportPlayTime(StringDecoder.decode(new byte[]{}, 138));
        }

        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            AdReportUtil.b(adModel, interstitialView.getDuration(), interstitialView.getDuration(),
                    1, positionId, sessionId);
            if (!closed) {
                closed = true;
                AdEventReporter.a(adModel, AdEventType.f, positionId);
            }
            openLanding();
            reportPlayTime(StringDecoder.decode(new byte[]{}, 249));
        }

        @Override
        public void onPlayTime(int playTime) {
            if (interstitialView != null) {
                VideoInfo videoInfo = adModel.X();
                if (videoInfo != null) {
                    if (playTime >= videoInfo.m()) {
                        if (interstitialView.getLightInteractiveComponents() != null) {
                            if (!feedbackShowing) {
                                if (interactiveShown) {
                                    feedbackShowing = true;
                                    interstitialView.m();
                                    interstitialView.b(true);
                                } else {
                                    AdReportUtil.a(adModel, positionId, 2);
                                    interstitialView.d();
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onVideoProgress(long current, long duration) {
            progressMs = current;
            if (playStatus == 1) {
                if (current > 0 && playbackStarted) {
                    playbackStarted = false;
                    reportShow();
                }
            }
        }

        @Override
        public void onVideoBuffer(int percent) {

        }
    };
    private LightComponentsListener lightComponentsListener = new LightComponentsListener() {

        @Override
        public void onComponentHide() {
            final InterstitialView view = interstitialView;
            if (view != null) {
                feedbackShowing = false;
                BackgroundExecutor.d(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (interstitialView != null) {
                            interstitialView.d();
                        }
                    }
                });
            }
        }

        @Override
        public void onInteractiveShown() {
            interactiveShown = true;
        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onLightComponentClick(final int clickType, final AdClickInfo info) {
            BackgroundExecutor.d(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    int refer = 2;
                    if (clickType == 1) {
                        refer = 3;
                    } else if (clickType == 2) {
                        refer = 2;
                    }
                    if (actionListener != null) {
                        info.j(-999).k(-999).n(-999).o(-999)
                                .a(0.0).c(0.0).b(refer).m(1);
                        actionListener.onAdClick(interstitialView, info, clickType == 1, false);
                    }
                }
            });
        }
    };
    private InterstitialView.PreDrawListener preDrawListener = new InterstitialView.PreDrawListener() {
        @Override
        public void onPreDraw() {
            if (playStatus == 3) {
                reportShow();
            }
        }
    };

    public InterstitialAdController(@NonNull Activity activity, @NonNull AdModel adModel,
                                    String positionId, String sessionId, BackUrlInfo backUrlInfo, int templateType,
                                    UnifiedVivoInterstitialAdListener adListener, MediaListener mediaListener) {
        interstitialView = new InterstitialView(activity, positionId);
        interstitialView.setOnPreDrawCallback(preDrawListener);
        this.adListener = adListener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        this.adModel = adModel;
        this.positionId = positionId;
        this.sessionId = sessionId;
        this.backUrlInfo = backUrlInfo;
        this.templateType = templateType;
        if (adModel != null) {
            if (adModel.c() != null) {
                canClose = DeepLinkUtil.a(adModel.c().b(), 3) == 1;
            }
            skipEnabled = adModel.k0();
        }
        checkAdValid();
        ConfigManager.g().putBoolean(StringDecryptor.decodeString(new byte[]{}, 190), this.dialogShowing);
    }

    private void showAdView() {
        interstitialView.a(resolveActionText(), dialogListener, positionId);
    }

    private void bindAdContent() {
        int adType = adModel.l();
        String text = AdFieldUtil.o(adModel);
        String desc = AdFieldUtil.j(adModel);
        String iconUrl = AdFieldUtil.n(adModel);
        AdActionInfo actionInfo = adModel.J();
        adModel.S();
        String logoUrl = AdFieldUtil.l(adModel);
        boolean isDownload = AdStateUtil.c(adModel);
        boolean isDpa = AdCheckUtil2.d(adModel);
        boolean isGdt = AdCheckUtil2.e(adModel);
        boolean skipLogo = false;
        if (!TextUtils.isEmpty(logoUrl) && logoUrl.endsWith(StringDecoder.decode(new byte[]{}, 73))) {
            skipLogo = true;
        }
        Bitmap logoBitmap = null;
        if (!skipLogo) {
            logoBitmap = ResourceCache.getInstance().loadBitmap(logoUrl);
        }
        Bitmap iconBitmap = ResourceCache.getInstance().loadBitmap(iconUrl);
        if (iconBitmap == null) {
            iconBitmap = BitmapUtil.a(activity, StringDecryptor.decodeString(new byte[]{}, 244));
        }
        float commentInfo = -1;
        String brandName = "";
        if (adType == 2 || adType == 12) {
            if (actionInfo != null) {
                commentInfo = actionInfo.s();
                brandName = actionInfo.l();
            }
        }
        interstitialView.a(iconBitmap, logoBitmap, text, desc, commentInfo, brandName, adModel, adModel.f(),
                adModel.m(), adModel.Z(), isDownload, isDpa, isGdt, logoUrl);
    }

    /**
     * Marks the report type as incomplete when the title, description or app name is missing.
     */
    private void checkAdValid() {
        if (adModel == null) {
            return;
        }
        int adType = adModel.l();
        String text = AdFieldUtil.o(adModel);
        String desc = AdFieldUtil.j(adModel);
        AdAppInfo appInfo = adModel.J();
        AdAppInfo sourceInfo = adModel.S();
        String appName;
        if (adType == 2 || adModel.f0() || adModel.j0() || adType == 12) {
            appName = appInfo != null ? appInfo.c() : "";
        } else if (adType == 8) {
            appName = sourceInfo != null ? sourceInfo.c() : "";
        } else {
            appName = adModel.W();
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(appName)) {
            reportType = 0;
        }
    }

    private void showFeedback() {
        interstitialView.setFeedBackShowListener(showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (interstitialView != null) {
                    interstitialView.h();
                }
                stopped = true;

            }
        });
        interstitialView.setFeedBackDismissListener(dismissListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (interstitialView != null) {
                    interstitialView.i();
                }
                stopped = false;
            }
        });
        interstitialView.l();
    }

    private void reportExposure() {
        AdReportUtil.a(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.a), 1, interstitialView.getMaterialStyle());
        AdInfo info = adModel.c();
        if (info != null && info.T() != 0) {
            startTime = System.currentTimeMillis();
            adModel.c(startTime);
            adModel.a(startTime);
            AdTimerManager.a().a(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    //埋点上报
                    AdReportUtil.a(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.a), 1, interstitialView.getMaterialStyle(),
                            Integer.MAX_VALUE, -1);
                    int[] location = ViewIdUtils.b(interstitialView);
                    AdEventReporter.a(adModel, AdEventType.c,
                            location[0], location[1], location[2], location[3], positionId);
                }
            }, info.T(), adModel);
        } else {
            AdReportUtil.a(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.a), 1, interstitialView.getMaterialStyle(),
                    Integer.MAX_VALUE, -1);
            int[] location = ViewIdUtils.b(interstitialView);
            AdEventReporter.a(adModel, AdEventType.c,
                    location[0], location[1], location[2], location[3], positionId);
        }
    }

    public void show() {
        if (adModel == null || loaded) {
            return;
        }
        adModel.b(42);
        interstitialView.setLightComponentsListener(lightComponentsListener);
        interstitialView.setCallback(actionListener);
        interstitialView.a(adModel, skipEnabled);
        int assetsMaterialType = 1;
        if (adModel.c() != null) {
            assetsMaterialType = adModel.c().G();
            playStatus = adModel.c().t();
        }
        int netState = NetworkUtil.a(AdSdkManager.d().i());
        if (netState != 100 && assetsMaterialType == 2) {
            //当前媒资为视频，并且无网络状态，则进入播放失败状态
            interstitialView.n();
        } else {
            interstitialView.o();
        }
        showAdView();
        showFeedback();//直接显示Feedback
        //播放状态为即时显示时,会立即上报曝光;
        if (playStatus == 0) {
            reportExposure();
        }
        loaded = true;
    }

    private void openLanding() {
        if (activity == null || adModel == null) {
            return;
        }
        if (TextUtils.isEmpty(adModel.P())) {
            if (!pendingJump) {
                if (adModel.j0()) {
                    //点击提前获取
                    pendingJump = true;
                    //跳转登陆页
                    openLandingPage(true, 2);
                } else {
                    bindAdContent();
                }
            }
        } else {
            landingOpened = true;
            DeepLinkUtil.a(activity, adModel, false, true, backUrlInfo, positionId, -1, 1,
                    templateType, false, "", -1, false, 2);
            AdStatusInfo adInfo = adModel.a();
            if (adInfo != null) {
                adInfo.b(true);
            }
        }

    }

    private String resolveActionText() {
        String actionText;
        if (adModel.q0() || adModel.o0() || adModel.p0()) {
            actionText = StringDecryptor.decodeString(new byte[]{}, 254);
            sourceType = 3;
        } else {
            AdActionInfo actionInfo = adModel.J();
            if (actionInfo == null) {
                actionText = StringDecoder.decode(new byte[]{}, 63);
                sourceType = 3;
            } else if (adModel.f0()) {
                if (DeepLinkUtil.b(activity, actionInfo.f())) {
                    actionText = StringDecryptor.decodeString(new byte[]{}, 62);
                    sourceType = 2;
                } else {
                    actionText = StringDecryptor.decodeString(new byte[]{}, 156);
                    sourceType = 4;
                }
            } else {
                if (DeepLinkUtil.b(activity, actionInfo.a())) {
                    AdDeepLinkInfo deepLinkInfo = adModel.K();
                    if (deepLinkInfo != null && 1 == deepLinkInfo.a()) {
                        actionText = StringDecoder.decode(new byte[]{}, 171);
                        sourceType = 3;
                    } else {
                        actionText = StringDecoder.decode(new byte[]{}, 196);
                        sourceType = 2;
                    }
                } else {
                    actionText = StringDecryptor.decodeString(new byte[]{}, 98);
                    AdInfo adInfo = adModel.c();
                    if (AdFieldUtil.a(adInfo)) {
                        if (adInfo != null) {
                            String customActionText = adInfo.B();
                            if (!TextUtils.isEmpty(customActionText)) {
                                actionText = customActionText;
                            }
                        }
                    }
                    sourceType = 1;
                }
            }
        }
        return actionText;
    }

    public boolean onBackPressed() {
        if (feedbackShowing) {
            feedbackShowing = false;
            interstitialView.d();
            return true;
        }
        if (interstitialView != null) {
            interstitialView.k();
        }
        return true;
    }

    public void onPause() {
        if (interstitialView != null) {
            interstitialView.h();
        }
    }

    public void onDestroy() {
        AdTimerManager.a().a(startTime);
        if (interstitialView != null) {
            interstitialView.g();
        }
        dialogShowing = false;
        closed = false;
        loaded = false;
        landingOpened = false;
        VisibilityUtil.b(adModel);
    }

    public void onResume() {
        if (interstitialView != null && !stopped) {
            interstitialView.i();
        }
        if ((landingOpened || pendingJump)) {
            pendingJump = false;
            if (closed || opened) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 点击事件上报
     */
    private void reportAdClick(AdClickInfo info, boolean isDownload) {
        AdExtraInfo adExtraInfo = new AdExtraInfo(adModel.b());
        adExtraInfo.a(info.h);
        adExtraInfo.b(info.i);
        AdEventReporter.a(adModel, AdEventType.d,
                info.d, info.e, info.f, info.g,
                -999, -999, -999, -999,
                adExtraInfo, positionId, info.l);
        info.c(statusCode)
                .c(positionId)
                .a(sessionId)
                .g(1);
        AdReportUtil.a(adModel, sourceType, info, String.valueOf(AdSdkConstants.a),
                isDownload, "", interstitialView.getMaterialStyle());
        AdTimerManager.a().b(startTime);
    }

    private void reportShow() {
        if (adListener != null) {
            adListener.onAdShow();
        }
        AdReportUtil.b(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.a), 1,
                interstitialView.getMaterialStyle(), Integer.MAX_VALUE, playStatus);
        AdInfo info = adModel.c();
        if (info != null && info.T() != 0) {
            startTime = System.currentTimeMillis();
            adModel.c(startTime);
            adModel.a(startTime);
            AdTimerManager.a().a(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.a(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.a), 1,
                            interstitialView.getMaterialStyle(), Integer.MAX_VALUE, playStatus);
                    int[] location = ViewIdUtils.b(interstitialView);
                    AdEventReporter.a(adModel, AdEventType.c,
                            location[0], location[1], location[2], location[3], positionId);
                }
            }, info.T(), adModel);
        } else {
            AdReportUtil.a(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.a), 1,
                    interstitialView.getMaterialStyle(), Integer.MAX_VALUE, playStatus);
            int[] location = ViewIdUtils.b(interstitialView);
            AdEventReporter.a(adModel, AdEventType.c,
                    location[0], location[1], location[2], location[3], positionId);
        }
        NativeBridge.a();
    }

    private void reportPlayTime(String appName) {
        long playTime = (int) (progressMs / 1000);
        int currentTimeSec = (int) (playTime) + 1;
        //是否大于最大有效播放时长
        boolean morePlayTimeAllowed = false;
        AdPlayLimit playLimit = adModel.b0();
        if (playLimit != null) {
            int maxReportTime = adModel.b0().f();
            if (currentTimeSec > maxReportTime && maxReportTime != 0) {
                morePlayTimeAllowed = true;
            }
        }
        if (!dialogShowing) {
            if (morePlayTimeAllowed && !reported) {
                reported = true;
                AdEventReporter.a(adModel, AdEventType.d,
                        positionId,
                        2,
                        String.valueOf(currentTimeSec),
                        String.valueOf(playTimeMs),
                        String.valueOf(System.currentTimeMillis()),
                        appName, null);
            }
        }
    }

    public View getView() {
        return interstitialView;
    }

    private void openLandingPage(boolean isClose, int type) {
        String v_p = StringDecoder.decode(new byte[]{}, 225);
        boolean isCloseAd = finishRequested || closed;
        if (closed && !finishRequested) {
            v_p = StringDecryptor.decodeString(new byte[]{}, 27);
        }
        int playTime = 0;
        if (interstitialView != null) {
            playTime = interstitialView.getCurrentPosition();
        }
        DeepLinkUtil.a(activity, adModel, false, false, backUrlInfo,
                positionId, -1, 1, templateType, isCloseAd, v_p, playTime, isClose, type);
    }


}
