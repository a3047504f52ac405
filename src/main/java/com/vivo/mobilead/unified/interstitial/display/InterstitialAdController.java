/*
 * Runs one interstitial ad on screen by owning its InterstitialView and turning the view's click,
 * close, video and light-component callbacks into listener calls, tracking reports, landing-page
 * or deep-link jumps, and Activity finishing. show() wires the listeners, starts playback or the
 * failed state, and reports exposure right away or leaves it to a later video or pre-draw
 * callback, depending on playStatus. Shared flags such as closed, pendingJump, landingOpened,
 * opened and finishRequested decide whether a close tap ends the ad or first shows the landing
 * page or ad card. onResume then finishes the Activity once the user comes back from a jump made
 * after closing. Exposures with a countdown are delayed through AdTimerManager under the startTime
 * key, which clicks, close and destroy cancel.
 */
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
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.response.constants.AdSdkConstants;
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
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdTimerManager;
import com.vivo.mobilead.util.threading.ThreadUtils2;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.broadcast.StateMessage;
import com.vivo.mobilead.util.broadcast.VisibilityListener;
import com.vivo.mobilead.util.broadcast.VisibilityUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;

/**
 * Callers build this with the host Activity, attach getView() to it, call show() once, and forward
 * onResume, onPause, onDestroy and onBackPressed so that pausing, jumps and finishing stay in step
 * with the Activity.
 */
public class InterstitialAdController {
    private UnifiedVivoInterstitialAdListener adListener;
    private AdModel adModel;
    private Activity activity;
    private InterstitialView interstitialView;
    /**
     * Passed to AdClickHandler.handleClick for every click; both paths set pendingJump, so the
     * next onResume can finish the Activity once the user returns.
     */
    private AdClickHandler.AdLinkListener adPlayListener = new AdClickHandler.AdLinkListener() {
        @Override
        public void onLinkClicked(AdModel adModel) {
            pendingJump = true;
            openLandingPage(false, 1);
        }

        @Override
        public boolean onLinkIntercepted(AdModel adModel) {
            //点击拦截
            if (!landingOpened) {
                // Intercepts the click and opens the landing page itself only for a video ad whose
                // action type is 1 and whose package is not installed, and only if no landing page
                // or deep link has been opened yet; any other case returns false and leaves the
                // click to the handler.
                AdActionInfo adActionInfo = adModel.getActionInfo();
                if (adActionInfo != null && adModel.isVideo()) {
                    if (!DeepLinkUtil.isAppInstalled(activity, adActionInfo.getPackageName())) {
                        if (adActionInfo.getType() == 1) {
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
    /**
     * Registered with VisibilityUtil on each ad click and unregistered in onDestroy, so visibility
     * state messages are handled with this ad and Activity.
     */
    private VisibilityListener visibilityListener = new VisibilityListener() {
        @Override
        public void onStateChanged(StateMessage message) {
            VisibilityUtil.handleMessage(message, adModel, activity);
        }
    };
    /**
     * Becomes 0 in checkAdValid when the title, description or app name is empty; it is passed
     * with every exposure report.
     */
    private int reportType = 1;
    private String positionId;
    private String sessionId;
    /**
     * Stays -1 until resolveActionText runs from show(), then holds 1 to 4 according to which
     * action text was chosen; reportAdClick sends it with the click report.
     */
    private int sourceType = -1;
    /**
     * Pauses the view while the feedback dialog is up; stopped keeps onResume from restarting
     * playback behind a dialog that is still showing.
     */
    private AdFeedbackDialog.AdDialogCallback dialogListener = new AdFeedbackDialog.AdDialogCallback() {
        @Override
        public void dismiss() {
            stopped = false;
            if (interstitialView != null) {
                interstitialView.resume();
            }
        }

        @Override
        public void onShow() {
            stopped = true;
            if (interstitialView != null) {
                interstitialView.pause();
            }
        }
    };
    /**
     * Written to ConfigManager when the controller is built and checked by reportPlayTime, which
     * only reports while it is false.
     */
    private boolean dialogShowing = false;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by the first close tap when the ad can't close yet, and by video completion; once set,
     * the next close tap really closes the ad, and onResume finishes after a jump.
     */
    private boolean closed = false;
    private boolean autoPlayed = false; // 标识视频是否自动播放
    private boolean finishRequested = false; // 是否请求Activity finish
    private boolean landingOpened = false; // 标识页面跳转标识，用来避免多次跳转
    /**
     * True when bit 3 of the ad's display flags is 1, or when the ad has no AdInfo; in that case
     * the first close tap ends the ad without showing the landing page.
     */
    private boolean canClose = true;
    private boolean skipEnabled;
    private BackUrlInfo backUrlInfo;
    /**
     * Taken from the ad's reward type in show(); 0 reports exposure inside show(), 1 on the first
     * progress after playback starts, 2 on video start, and 3 on the view's pre-draw.
     */
    private int playStatus;
    private int templateType;
    /**
     * Tracks whether the light interactive components are on screen: onPlayTime sets it when
     * showing them, back press and onComponentHide clear it, and while it is true a
     * download-button click goes through even without a listener.
     */
    private boolean feedbackShowing;
    /**
     * Wall-clock time of the last exposure with a countdown, used as the key for scheduling and
     * cancelling its delayed report; 0 until such an exposure happens.
     */
    private long startTime = 0;
    /**
     * Time in milliseconds of the latest video start, sent as the start of the play-time report.
     */
    private long playTimeMs;
    private boolean reported;
    private boolean loaded = false;
    private boolean interactiveShown;
    /**
     * Set on each video start and cleared by the first progress tick after it, so under playStatus
     * 1 reportShow runs once per start and only after real progress.
     */
    private boolean playbackStarted = false;
    private boolean opened = false;
    private MediaListener mediaListener;
    /**
     * Latest playback position in milliseconds, from which reportPlayTime derives whole seconds.
     */
    private long progressMs;
    private boolean stopped = false;
    /**
     * Set whenever a landing page or jump is started; onResume clears it and, if the ad is closed
     * or opened, closes and finishes the Activity.
     */
    private boolean pendingJump = false;
    private int statusCode;

    private InterstitialView.InterstitialActionListener actionListener = new InterstitialView.InterstitialActionListener() {
        @Override
        public void onAdClick(View view, AdClickInfo info, boolean isStartDownload, boolean isDownloadView) {
            // Clicks from the download button take the first branch and are tagged as action type
            // 3 and scene type 1; other clicks, including those relayed from light components,
            // keep their own action type.
            VisibilityUtil.registerListener(adModel, visibilityListener);
            if (isDownloadView) {
                //行为按钮点击
                boolean isDownloadApp = AdFlagUtils.isAppAd(adModel);
                // A download-button click goes on only when there is a listener and the ad is an
                // app ad, or when the light components are showing; otherwise it is dropped
                // without any report.
                if ((adListener == null || !isDownloadApp) && !feedbackShowing) {
                    return;
                }
                info.setSkipDeepLink(false).setFullClick(false).setSource(positionId)
                        .setAdId(sessionId).setBackUrlInfo(backUrlInfo)
                        .setScene(1)
                        .setSourceType(templateType)
                        .setSceneType(1)
                        .setActionType(3);
                // The handler's result is turned into a string and passed on, so the one-time
                // play-limit report records how the click was handled.
                reportPlayTime(String.valueOf(AdClickHandler.handleClick(activity, adModel, info, adPlayListener)));
                if (adListener != null) {
                    adListener.onAdClick();
                }
                reportAdClick(info, false);
            } else {
                //非行为点击
                if (activity != null) {
                    // A click counts as a full click only when its action type is 2.
                    info.setSkipDeepLink(false).setFullClick(info.actionType == 2).setSource(positionId)
                            .setAdId(sessionId).setBackUrlInfo(backUrlInfo)
                            .setScene(1)
                            .setSourceType(templateType);
                    reportPlayTime(String.valueOf(AdClickHandler.handleClick(activity, adModel, info, adPlayListener)));
                    reportAdClick(info, isStartDownload);
                }
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }
        }

        @Override
        public void onAdClose() {
            // The ad ends at once if it was already marked closed or may close freely; otherwise
            // the first tap shows the landing page or ad card instead.
            if (closed || canClose) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                AdReportUtil.reportClose(adModel, positionId);
                if (activity != null) {
                    activity.finish();
                }
            } else {
                // After a video error the close tap only finishes the Activity, with no close
                // callback or close report.
                if (finishRequested) {
                    // 如果在结束时触发了关闭，那么只进行activity的finish逻辑
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // Marking closed here makes the next tap end the ad; video ads jump to the
                    // landing page, while other ads show the end card in place and cancel any
                    // pending delayed exposure.
                    closed = true;
                    if (adModel.isVideo()) {
                        pendingJump = true;
                        openLandingPage(true, 2);
                    } else {
                        bindAdContent();
                        AdReportUtil.reportEvent(adModel, interstitialView.getCurrentPosition(),
                                interstitialView.getDuration(), 0, positionId, sessionId);
                        AdReportUtil.report(adModel, positionId, sessionId, 1,
                                interstitialView.getCurrentPosition(), 7, "", interstitialView.getMaterialStyle(), null);
                        AdTimerManager.getInstance().cancel(startTime);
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
            // With playStatus 0 the exposure was already reported in show(), so only the
            // listener's show callback is sent here.
            if (playStatus == 0 && adListener != null) {
                adListener.onAdShow();
            }
            AdReportUtil.reportPlayback(adModel, positionId, sessionId, String.valueOf(AdSdkConstants.SDK_OWN));
            // VIDEO_START is reported once per controller, even if playback starts again later.
            if (!autoPlayed) {
                autoPlayed = true;
                AdEventReporter.reportEvent(adModel, AdEventType.VIDEO_START, positionId);
            }
            if (playStatus == 2) {
                reportShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Records the start time for the play-time report and arms the playStatus 1 exposure,
            // which waits for the first progress above zero.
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
            // For one specific error message the ad is marked opened and the landing step runs, so
            // returning to the Activity finishes it.
            if (StringDecryptor.decodeString(new byte[]{}, 9).equals(message)) {
                opened = true;
                openLanding();
            }
            AdReportUtil.report(adModel, 1, positionId, sessionId);
            // Marks that playback failed, which makes later close taps and landing pages treat the
            // ad as ended.
            finishRequested = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(MessageTable.toPrefixedCode13(code), message));
            }
            reportPlayTime(StringDecoder.decode(new byte[]{}, 138));
        }

        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // Completion reports the full duration as the position, with flag 1 where the close
            // path passes 0.
            AdReportUtil.reportEvent(adModel, interstitialView.getDuration(), interstitialView.getDuration(),
                    1, positionId, sessionId);
            // VIDEO_COMPLETE is sent only if the ad was not already closed; completion then also
            // counts as closed for later close taps and onResume.
            if (!closed) {
                closed = true;
                AdEventReporter.reportEvent(adModel, AdEventType.VIDEO_COMPLETE, positionId);
            }
            openLanding();
            reportPlayTime(StringDecoder.decode(new byte[]{}, 249));
        }

        @Override
        public void onPlayTime(int playTime) {
            if (interstitialView != null) {
                VideoInfo videoInfo = adModel.getVideoInfo();
                if (videoInfo != null) {
                    // Once playback reaches the ad's interactive time and the view has light
                    // components, they are shown if the components reported themselves as shown;
                    // otherwise a type 2 report is sent and they are hidden.
                    if (playTime >= videoInfo.getInteractiveTime()) {
                        if (interstitialView.getLightInteractiveComponents() != null) {
                            if (!feedbackShowing) {
                                // Setting feedbackShowing stops this branch from showing the
                                // components again on later ticks.
                                if (interactiveShown) {
                                    feedbackShowing = true;
                                    interstitialView.showLightComponents();
                                    interstitialView.setInteractiveMode(true);
                                } else {
                                    AdReportUtil.report(adModel, positionId, 2);
                                    interstitialView.hideLightComponents();
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onVideoProgress(long current, long duration) {
            // progressMs is updated on every tick, whatever playStatus is.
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
            // The flag is cleared at once, but the hide runs on the main thread and rechecks the
            // field, since the view may be gone by then.
            final InterstitialView view = interstitialView;
            if (view != null) {
                feedbackShowing = false;
                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (interstitialView != null) {
                            interstitialView.hideLightComponents();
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
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Click type 1 is sent as action type 3 and treated as a start-download click;
                    // any other type is sent as action type 2, which makes it a full click.
                    int refer = 2;
                    if (clickType == 1) {
                        refer = 3;
                    } else if (clickType == 2) {
                        refer = 2;
                    }
                    if (actionListener != null) {
                        // Light component clicks have no touch point, so every coordinate is set
                        // to -999 and the extra offsets to 0 before the click is relayed as a
                        // non-download-button click.
                        info.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999)
                                .setExtraX(0.0).setExtraY(0.0).setActionType(refer).setSceneType(1);
                        actionListener.onAdClick(interstitialView, info, clickType == 1, false);
                    }
                }
            });
        }
    };
    private InterstitialView.PreDrawListener preDrawListener = new InterstitialView.PreDrawListener() {
        @Override
        public void onPreDraw() {
            // Under playStatus 3 the exposure is reported each time the view is about to draw.
            if (playStatus == 3) {
                reportShow();
            }
        }
    };

    public InterstitialAdController(@NonNull Activity activity, @NonNull AdModel adModel,
                                    String positionId, String sessionId, BackUrlInfo backUrlInfo, int templateType,
                                    UnifiedVivoInterstitialAdListener adListener, MediaListener mediaListener) {
        // The view is created first so that the pre-draw callback is set before the view can be
        // attached.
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
            if (adModel.getAdInfo() != null) {
                // Reads bit 3 of the display flags; without AdInfo canClose keeps its default of
                // true.
                canClose = DeepLinkUtil.getBit(adModel.getAdInfo().getDisplayFlags(), 3) == 1;
            }
            skipEnabled = adModel.isSkipped();
        }
        // Runs after the fields are set and lowers reportType before any exposure is reported.
        checkAdValid();
        ConfigManager.getInstance().putBoolean(StringDecryptor.decodeString(new byte[]{}, 190), this.dialogShowing);
    }

    private void showAdView() {
        // resolveActionText runs here, so sourceType is set before any click can be reported.
        interstitialView.showAdView(resolveActionText(), dialogListener, positionId);
    }

    /**
     * Fills the end card from the model: the logo is loaded from cache unless its URL has one
     * specific ending, the icon falls back to a bundled image when not cached, and score and app
     * name are passed only for material types 2 and 12, otherwise -1 and empty.
     */
    private void bindAdContent() {
        int adType = adModel.getMaterialType();
        String text = AdFieldUtil.getTitle(adModel);
        String desc = AdFieldUtil.getDesc(adModel);
        String iconUrl = AdFieldUtil.getIconUrl(adModel);
        AdActionInfo actionInfo = adModel.getActionInfo();
        adModel.getAdvertiserInfo();
        String logoUrl = adModel.getTagIconUrl();
        boolean isDownload = AdFlagUtils.isAppAd(adModel);
        boolean isDpa = AdCheckUtil2.isDpa(adModel);
        boolean isGdt = AdCheckUtil2.isGdt(adModel);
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
            iconBitmap = BitmapUtil.getBitmap(activity, StringDecryptor.decodeString(new byte[]{}, 244));
        }
        float commentInfo = -1;
        String brandName = "";
        if (adType == 2 || adType == 12) {
            if (actionInfo != null) {
                commentInfo = actionInfo.getScore();
                brandName = actionInfo.getAppName();
            }
        }
        interstitialView.showAdCard(iconBitmap, logoBitmap, text, desc, commentInfo, brandName, adModel, adModel.getTagLabels(),
                adModel.getTagText(), adModel.getTagSubText(), isDownload, isDpa, isGdt, logoUrl);
    }

    /**
     * Marks the report type as incomplete when the title, description or app name is missing.
     */
    private void checkAdValid() {
        if (adModel == null) {
            return;
        }
        // The app name comes from the action info for types 2 and 12 and for deep-link or video
        // ads, from the advertiser info for type 8, and from AdInfo otherwise; a missing source
        // counts as empty.
        int adType = adModel.getMaterialType();
        String text = AdFieldUtil.getTitle(adModel);
        String desc = AdFieldUtil.getDesc(adModel);
        AdActionInfo appInfo = adModel.getActionInfo();
        AdAppInfo sourceInfo = adModel.getAdvertiserInfo();
        String appName;
        if (adType == 2 || adModel.isDeepLink() || adModel.isVideo() || adType == 12) {
            appName = appInfo != null ? appInfo.getAppName() : "";
        } else if (adType == 8) {
            appName = sourceInfo != null ? sourceInfo.getName() : "";
        } else {
            appName = adModel.getAdInfo() != null ? adModel.getAdInfo().getAppName() : "";
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(appName)) {
            reportType = 0;
        }
    }

    private void showFeedback() {
        // The listeners are kept in fields as well as given to the view; they pause the view and
        // set stopped while the feedback dialog shows and undo both on dismiss.
        interstitialView.setFeedBackShowListener(showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (interstitialView != null) {
                    interstitialView.pause();
                }
                stopped = true;

            }
        });
        interstitialView.setFeedBackDismissListener(dismissListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (interstitialView != null) {
                    interstitialView.resume();
                }
                stopped = false;
            }
        });
        interstitialView.showFeedbackEntry();
    }

    private void reportExposure() {
        // Sends one report right away, then the exposure report and EXPOSE event either after the
        // ad's countdown or immediately when the countdown is 0.
        AdReportUtil.report(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.SDK_OWN), 1, interstitialView.getMaterialStyle());
        AdInfo info = adModel.getAdInfo();
        // With a countdown, startTime is stamped on the model and used as the timer key, so a
        // click, close or destroy before it fires can cancel it.
        if (info != null && info.getCountdown() != 0) {
            startTime = System.currentTimeMillis();
            adModel.setShowTime(startTime);
            adModel.setStartTime(startTime);
            AdTimerManager.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    //埋点上报
                    AdReportUtil.report(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.SDK_OWN), 1, interstitialView.getMaterialStyle(),
                            Integer.MAX_VALUE, -1);
                    // The EXPOSE event takes the first four values of the view's location array.
                    int[] location = ViewIdUtils.getLocation(interstitialView);
                    AdEventReporter.reportEvent(adModel, AdEventType.EXPOSE,
                            location[0], location[1], location[2], location[3], positionId);
                }
            }, info.getCountdown(), adModel);
        } else {
            AdReportUtil.report(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.SDK_OWN), 1, interstitialView.getMaterialStyle(),
                    Integer.MAX_VALUE, -1);
            int[] location = ViewIdUtils.getLocation(interstitialView);
            AdEventReporter.reportEvent(adModel, AdEventType.EXPOSE,
                    location[0], location[1], location[2], location[3], positionId);
        }
    }

    public void show() {
        // A second call does nothing until onDestroy resets loaded; a null model is never shown.
        if (adModel == null || loaded) {
            return;
        }
        adModel.setSlotType(42);
        interstitialView.setLightComponentsListener(lightComponentsListener);
        interstitialView.setCallback(actionListener);
        interstitialView.bindAd(adModel, skipEnabled);
        int assetsMaterialType = 1;
        if (adModel.getAdInfo() != null) {
            assetsMaterialType = adModel.getAdInfo().getVideoType();
            // Without AdInfo the material type stays 1 and playStatus keeps 0, so the ad plays and
            // reports exposure at once.
            playStatus = adModel.getAdInfo().getRewardType();
        }
        int netState = NetworkUtil.getNetworkType(AdSdkManager.getInstance().getContext());
        // Video material (type 2) goes straight to the failed state when the network type is
        // anything other than 100.
        if (netState != 100 && assetsMaterialType == 2) {
            //当前媒资为视频，并且无网络状态，则进入播放失败状态
            interstitialView.showPlayFailed();
        } else {
            interstitialView.startPlay();
        }
        showAdView();
        showFeedback();//直接显示Feedback
        //播放状态为即时显示时,会立即上报曝光;
        if (playStatus == 0) {
            reportExposure();
        }
        // Set last, so a show() that throws partway can be retried.
        loaded = true;
    }

    private void openLanding() {
        if (activity == null || adModel == null) {
            return;
        }
        // Without a deep link, a video ad jumps to the landing page and other ads show the end
        // card, unless a jump is already pending; with a deep link, it is opened and the status
        // info records that it was opened.
        if (TextUtils.isEmpty(adModel.getDeepLink())) {
            if (!pendingJump) {
                if (adModel.isVideo()) {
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
            DeepLinkUtil.open(activity, adModel, false, true, backUrlInfo, positionId, -1, 1,
                    templateType, false, "", -1, false, 2);
            AdStatusInfo adInfo = adModel.getStatusInfo();
            if (adInfo != null) {
                adInfo.setDeepLinkOpened(true);
            }
        }

    }

    /**
     * Picks the button text and sets sourceType: 3 for quick-app, mini-program and appointment ads
     * or missing action info, 2 or 4 for deep links that can or can't be opened, 3 or 2 for
     * installed apps depending on the deep-link type, and 1 for apps not installed.
     */
    private String resolveActionText() {
        String actionText;
        if (adModel.isRpkAd() || adModel.isMiniProgramAd() || adModel.isAppointmentAd()) {
            actionText = StringDecryptor.decodeString(new byte[]{}, 254);
            sourceType = 3;
        } else {
            AdActionInfo actionInfo = adModel.getActionInfo();
            if (actionInfo == null) {
                actionText = StringDecoder.decode(new byte[]{}, 63);
                sourceType = 3;
            } else if (adModel.isDeepLink()) {
                if (DeepLinkUtil.canOpen(activity, actionInfo.getDeepLink())) {
                    actionText = StringDecryptor.decodeString(new byte[]{}, 62);
                    sourceType = 2;
                } else {
                    actionText = StringDecryptor.decodeString(new byte[]{}, 156);
                    sourceType = 4;
                }
            } else {
                if (DeepLinkUtil.isAppInstalled(activity, actionInfo.getPackageName())) {
                    AdDeepLinkInfo deepLinkInfo = adModel.getDeepLinkInfo();
                    if (deepLinkInfo != null && 1 == deepLinkInfo.getType()) {
                        actionText = StringDecoder.decode(new byte[]{}, 171);
                        sourceType = 3;
                    } else {
                        actionText = StringDecoder.decode(new byte[]{}, 196);
                        sourceType = 2;
                    }
                } else {
                    actionText = StringDecryptor.decodeString(new byte[]{}, 98);
                    AdInfo adInfo = adModel.getAdInfo();
                    // For an app that is not installed, non-empty button text from AdInfo replaces
                    // the default text, but only when AdFieldUtil allows custom button text.
                    if (AdFieldUtil.isButtonTextEnabled(adInfo)) {
                        if (adInfo != null) {
                            String customActionText = adInfo.getButtonText();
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

    /**
     * Returns true in every case, so back never leaves the Activity directly: it first hides the
     * light components, and after that it goes through the view's close, just like a close tap.
     */
    public boolean onBackPressed() {
        if (feedbackShowing) {
            feedbackShowing = false;
            interstitialView.hideLightComponents();
            return true;
        }
        if (interstitialView != null) {
            interstitialView.performClose();
        }
        return true;
    }

    public void onPause() {
        if (interstitialView != null) {
            interstitialView.pause();
        }
    }

    /**
     * Cancels any pending delayed exposure, releases the view and resets the flags so show() could
     * run again; closed and landingOpened are cleared too.
     */
    public void onDestroy() {
        AdTimerManager.getInstance().cancel(startTime);
        if (interstitialView != null) {
            interstitialView.destroy();
        }
        dialogShowing = false;
        closed = false;
        loaded = false;
        landingOpened = false;
        VisibilityUtil.unregisterListener(adModel);
    }

    public void onResume() {
        if (interstitialView != null && !stopped) {
            interstitialView.resume();
        }
        // Runs after returning from a jump; pendingJump is always cleared, but the Activity
        // finishes only if the ad was closed or opened, e.g. a landing page opened by a close tap.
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
        // Sends the CLICK event with raw and view coordinates, -999 for the unused points and the
        // widget-based extra offsets, then the click report with sourceType, then cancels any
        // pending delayed exposure.
        AdExtraInfo adExtraInfo = new AdExtraInfo(adModel.getWidgetInfo());
        adExtraInfo.setExtraX(info.extraX);
        adExtraInfo.setExtraY(info.extraY);
        AdEventReporter.reportEvent(adModel, AdEventType.CLICK,
                info.rawX, info.rawY, info.x, info.y,
                -999, -999, -999, -999,
                adExtraInfo, positionId, info.clickArea);
        info.setDownloadState(statusCode)
                .setSource(positionId)
                .setAdId(sessionId)
                .setScene(1);
        AdReportUtil.report(adModel, sourceType, info, String.valueOf(AdSdkConstants.SDK_OWN),
                isDownload, "", interstitialView.getMaterialStyle());
        AdTimerManager.getInstance().cancel(startTime);
    }

    /**
     * Like reportExposure but also fires the listener's show callback, passes playStatus with the
     * report, and flushes NativeBridge at the end.
     */
    private void reportShow() {
        if (adListener != null) {
            adListener.onAdShow();
        }
        AdReportUtil.report(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.SDK_OWN), 1,
                interstitialView.getMaterialStyle(), Integer.MAX_VALUE, playStatus);
        AdInfo info = adModel.getAdInfo();
        if (info != null && info.getCountdown() != 0) {
            startTime = System.currentTimeMillis();
            adModel.setShowTime(startTime);
            adModel.setStartTime(startTime);
            AdTimerManager.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.report(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.SDK_OWN), 1,
                            interstitialView.getMaterialStyle(), Integer.MAX_VALUE, playStatus);
                    int[] location = ViewIdUtils.getLocation(interstitialView);
                    AdEventReporter.reportEvent(adModel, AdEventType.EXPOSE,
                            location[0], location[1], location[2], location[3], positionId);
                }
            }, info.getCountdown(), adModel);
        } else {
            AdReportUtil.report(adModel, reportType, positionId, sessionId, String.valueOf(AdSdkConstants.SDK_OWN), 1,
                    interstitialView.getMaterialStyle(), Integer.MAX_VALUE, playStatus);
            int[] location = ViewIdUtils.getLocation(interstitialView);
            AdEventReporter.reportEvent(adModel, AdEventType.EXPOSE,
                    location[0], location[1], location[2], location[3], positionId);
        }
        NativeBridge.flush();
    }

    private void reportPlayTime(String appName) {
        // Whole seconds are truncated and then counted up by one: at 12300 ms progress, 12 becomes
        // 13 seconds.
        long playTime = (int) (progressMs / 1000);
        int currentTimeSec = (int) (playTime) + 1;
        //是否大于最大有效播放时长
        boolean morePlayTimeAllowed = false;
        AdPlayLimit playLimit = adModel.getPlayLimit();
        if (playLimit != null) {
            int maxReportTime = adModel.getPlayLimit().getDuration();
            // A play limit of 0 turns the check off; with a limit of 10 and 13 seconds played, the
            // limit is exceeded and the report is due.
            if (currentTimeSec > maxReportTime && maxReportTime != 0) {
                morePlayTimeAllowed = true;
            }
        }
        if (!dialogShowing) {
            // reported is never reset, so this CLICK event of type 2 goes out at most once per
            // controller.
            if (morePlayTimeAllowed && !reported) {
                reported = true;
                AdEventReporter.reportEvent(adModel, AdEventType.CLICK,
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

    /**
     * The flag string sent with the jump changes only when the ad was closed without a video
     * error; isCloseAd is true after either a close or an error.
     */
    private void openLandingPage(boolean isClose, int type) {
        String v_p = StringDecoder.decode(new byte[]{}, 225);
        boolean isCloseAd = finishRequested || closed;
        if (closed && !finishRequested) {
            v_p = StringDecryptor.decodeString(new byte[]{}, 27);
        }
        // The current playback position is sent with the jump, or 0 when there is no view.
        int playTime = 0;
        if (interstitialView != null) {
            playTime = interstitialView.getCurrentPosition();
        }
        DeepLinkUtil.open(activity, adModel, false, false, backUrlInfo,
                positionId, -1, 1, templateType, isCloseAd, v_p, playTime, isClose, type);
    }


}
