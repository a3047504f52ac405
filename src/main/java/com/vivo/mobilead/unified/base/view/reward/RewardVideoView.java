/*
 * Shows a rewarded video ad as a full-screen template view with a RetainView overlay, and counts
 * playback seconds to decide when the reward is earned. bindAd must run first: it stores the ad
 * and placement data, loads the template, builds the overlay and wires the retain listeners that
 * the later callbacks read. Once the template reports a successful load, a main-thread Handler
 * runs timerTask once per second, granting the reward at rewardDuration and marking completion at
 * viewDuration; pause2 and resume2 stop and restart that tick. Exposure is reported the first time
 * the view is drawn while shown. Ad clicks from the template, the click area or the retain dialog
 * each go through AdClickHandler before being reported.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdDeepLinkInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.callback.VideoCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTimerManager;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.broadcast.StateMessage;
import com.vivo.mobilead.util.broadcast.VisibilityListener;
import com.vivo.mobilead.util.broadcast.VisibilityUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoView extends AdBaseView {
    /**
     * Template view returned by the SDK in bindAd; it stays null when no template URL is given,
     * the context is not an Activity, or loading returns nothing.
     */
    private View zkView;
    /**
     * Posts timerTask on the main thread; releaseHandler sets it to null after the reward, and
     * every later post checks for null first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    protected RetainView retainView;
    /**
     * Seconds counted by timerTask since playback started, compared against rewardDuration and
     * viewDuration.
     */
    private int playedSeconds;
    /**
     * muted is the user's sound choice, paused records a user pause so lifecycle resumes do not
     * restart playback, loadFailed and rewardGiven let a close request skip the retain dialog, and
     * exposed stops exposure from being reported twice.
     */
    private boolean muted, paused, loadFailed, rewardGiven, exposed;
    /**
     * Set when a delayed exposure is scheduled and used as the key to cancel it; it stays 0 when
     * the ad has no countdown.
     */
    private long startTime = 0;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Receives play, pause, mute and close events from the RetainView overlay, which is bound to
     * it in bindAd.
     */
    private VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onPlay() {
            // Clearing the flag before resume2 is required, since resume2 does nothing while
            // paused is true.
            paused = false;
            resume2();
        }

        @Override
        public void onPause() {
            paused = true;
            pause2();
        }

        @Override
        public void onMuteToggle() {
            // The new state is kept in muted so that resume2 restores it after pause2 has forced
            // the video silent.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(zkView, muted);
        }

        @Override
        public void onAdClick(AdClickInfo info) {

        }

        @Override
        public void onAdClickEnd(AdClickInfo info) {

        }

        @Override
        public void onClose() {
            closeView(0);
        }

        @Override
        public void onResume() {
            resume2();
        }

        @Override
        public void onCloseRequest() {
            // The retain dialog is shown only while a reward is still possible; after a load
            // failure or once the reward is granted, closing happens at once.
            if (loadFailed) {
                closeView(0);
            } else if (rewardGiven) {
                closeView(0);
            } else {
                retainView.showRetainDialog();
            }
        }
    };


    /**
     * Reports exposure once, on the first pre-draw pass in which the view is actually shown;
     * returning true lets the frame draw as usual.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!exposed && isShown()) {
                exposed = true;
                if (rewardListener != null)
                    rewardListener.onAdShow();
                reportExposure();
            }
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is tied to the window lifetime so it is added on attach and removed on
        // detach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Sends the first exposure report right away, then sends the second report and the EXPOSE
     * event either immediately or, when the ad has a nonzero countdown, through AdTimerManager.
     */
    private void reportExposure() {
        AdInfo adInfo = adModel.getAdInfo();
        //曝光上报
        AdReportUtil.report(adModel, retainView.getIconStatus(), posId, adModel.getToken(),
                String.valueOf(AdSdkConstants.SDK_OWN), position,
                -999);

        // With a countdown, startTime becomes the shared key stored on the view tag, the model and
        // the RetainView, and the same value later cancels the task in release2, closeView and
        // reportClick.
        if (adInfo != null && adInfo.getCountdown() != 0) {
            startTime = System.currentTimeMillis();
            setTag(538120228, startTime);
            adModel.setStartTime(startTime);
            retainView.setDSPLongKey(startTime);
            AdTimerManager.getInstance().schedule(RewardVideoView.this, adInfo, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.report(adModel, retainView.getIconStatus(), posId, adModel.getToken(),
                            String.valueOf(AdSdkConstants.SDK_OWN), position,
                            -999, Integer.MAX_VALUE, -1);

                    // Location holds four values taken from the view, passed as the event's
                    // position fields.
                    int[] location = ViewIdUtils.getLocation(RewardVideoView.this);
                    AdEventReporter.reportEvent(adModel, AdEventType.EXPOSE, location[0], location[1], location[2], location[3], posId);
                }
            }, adModel);
        } else {
            //曝光上报
            AdReportUtil.report(adModel, retainView.getIconStatus(), posId, adModel.getToken(),
                    String.valueOf(AdSdkConstants.SDK_OWN), position,
                    -999, Integer.MAX_VALUE, -1);

            int[] location = ViewIdUtils.getLocation(RewardVideoView.this);
            AdEventReporter.reportEvent(adModel, AdEventType.EXPOSE, location[0], location[1], location[2], location[3], posId);
        }

        // Runs on both branches after the reports are queued.
        NativeBridge.flush();
    }

    /**
     * Handles the three actions the retain dialog can send: 503 and 505 open the ad and grant the
     * reward, 504 closes, and any other type is ignored.
     */
    private void setupRetainClickListener() {
        if (retainView == null) {
            return;
        }
        retainView.setInteractiveRetainClickListener(new RetainClickListener() {
            @Override
            public void onRetainClick(AdClickInfo info, int type) {
                switch (type) {
                    case 503:
                    case 505:
                        // Listening for visibility changes starts before the click is handled, so
                        // state messages caused by the click reach actionCallback.
                        VisibilityUtil.registerListener(adModel, actionCallback);
                        Map<String, String> map = new HashMap<>();
                        String launch_source = String.valueOf(10);
                        map.put(StringDecoder.decode(new byte[]{}, 61), launch_source);
                        // The two click types differ only in the flag value written to the map and
                        // in the interactive flag: 505 writes "0" and is non-interactive, 503
                        // writes "1" and is interactive.
                        if (type == 505) {
                            String download_type = String.valueOf(0);
                            map.put(StringDecryptor.decode(new byte[]{}, 89), download_type);
                            info.setInteractive(false);
                        } else {
                            String download_type = String.valueOf(1);
                            map.put(StringDecryptor.decode(new byte[]{}, 146), download_type);
                            info.setInteractive(true);
                        }
                        info.setSource(posId)
                                .setToken(adModel.getToken())
                                .setBackUrlInfo(backUrlInfo)
                                .setPosition(position)
                                .setSourceType(source);
                        int result = AdClickHandler.handleClick(getContext(), adModel, info, null);
                        // A click from the retain dialog grants the reward even if the play time
                        // has not reached rewardDuration, but only once thanks to rewardGiven.
                        if (!rewardGiven) {
                            rewardGiven = true;
                            if (rewardListener != null) {
                                rewardListener.onRewardVerify();
                            }
                            retainView.showRewarded();
                        }
                        AdEventReporter.reportEvent(adModel, AdEventType.CLICK, 0, 0,
                                info.upX, info.upY,
                                -999, -999,
                                -999, -999,
                                posId, info.extraParams);
                        // Traced values: -1 when there is no action info; 3 when the ad is
                        // embedded or skipped; for deep-link ads 2 if the link can be opened, else
                        // 4; otherwise 1 if the package is not installed, 3 if it is installed and
                        // the deep-link info has type 1, else 2.
                        int deepLinkEnabled = -1;
                        if (!adModel.isEmbedded() && !adModel.isSkipped()) {
                            AdActionInfo adActionInfo = adModel.getActionInfo();
                            if (adActionInfo != null) {
                                if (adModel.isDeepLink()) {
                                    if (!DeepLinkUtil.canOpen(getContext(), adActionInfo.getDeepLink())) {
                                        deepLinkEnabled = 4;
                                    } else {
                                        deepLinkEnabled = 2;
                                    }
                                } else {
                                    if (!DeepLinkUtil.isAppInstalled(getContext(), adActionInfo.getPackageName())) {
                                        deepLinkEnabled = 1;
                                    } else {
                                        AdDeepLinkInfo deepLinkInfo = adModel.getDeepLinkInfo();
                                        if (deepLinkInfo != null && 1 == deepLinkInfo.getType()) {
                                            deepLinkEnabled = 3;
                                        } else {
                                            deepLinkEnabled = 2;
                                        }
                                    }
                                }
                            }
                        } else {
                            deepLinkEnabled = 3;
                        }
                        info.setExtraX(0.0)
                                .setExtraY(0.0)
                                .setSceneType(1)
                                .setDownloadState(result)
                                .setActionType(4);
                        // The report carries the computed code, the click info with the
                        // AdClickHandler result as download state, and the map built above.
                        AdReportUtil.report(adModel, deepLinkEnabled, info, String.valueOf(AdSdkConstants.SDK_OWN), false, "", -999, map);
                        break;
                    case 504:
                        closeView(504);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends a show report each time the retain dialog appears, but only when an ad model with ad
     * info is bound.
     */
    private void setupRetainShowListener() {
        if (retainView == null) {
            return;
        }
        retainView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adModel != null && adModel.getAdInfo() != null) {
                    AdReportUtil.report(1, adModel.getAdInfo().getReportKey(), adModel, posId, adModel.getToken(), String.valueOf(AdSdkConstants.SDK_OWN), 1);
                }
            }
        });
    }

    public RewardVideoView(Context context) {
        this(context, null);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs for every instance; it currently does
     * nothing.
     */
    public RewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setMediaListener(MediaListener callback) {
        this.mediaListener = callback;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Bound state filled in by bindAd and read by the reporting and click handlers.
     */
    protected AdModel adModel;
    private String posId;
    private int position;
    private BackUrlInfo backUrlInfo;
    private int source;
    /**
     * Play seconds after which the overlay shows the complete state; a value of 0 shows the
     * rewarded state as soon as the ad is bound.
     */
    private int viewDuration;
    /**
     * Play seconds needed before timerTask grants the reward.
     */
    private int rewardDuration;
    private MediaListener mediaListener;

    /**
     * Drops every pending tick and then the handler itself, so no more ticks run and later posts
     * from resume2 or onLoadSuccess are skipped.
     */
    private void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Tears down in order: pending exposure task, pre-draw listener, template view, then the
     * visibility listener for this ad.
     */
    @Override
    public void release2() {
        AdTimerManager.getInstance().cancel(startTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(zkView);
        VisibilityUtil.unregisterListener(adModel);
    }

    /**
     * The video is forced silent without changing muted, and pending ticks are removed so play
     * time is not counted while paused.
     */
    @Override
    public void pause2() {
        ZkViewSDK.getInstance().pause(zkView);
        ZkViewSDK.getInstance().setVideoMute(zkView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Restores playback and the saved mute state only when the user has not paused; the tick
     * restarts one second later instead of resuming mid-second.
     */
    @Override
    public void resume2() {
        if (!paused) {
            ZkViewSDK.getInstance().resume(zkView);
            ZkViewSDK.getInstance().setVideoMute(zkView, muted);
            if (handler != null) {
                // Removing callbacks first keeps a single tick chain alive if resume2 is called
                // more than once.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(timerTask, 1000L);
            }
        }
    }

    @Override
    public void refreshRetainText() {
        if (getContext() == null) {
            return;
        }
        if (retainView != null) {
            // The text is chosen by the overlay's rewarded state.
            String value = retainView.isRewarded() ? StringDecryptor.decode(new byte[]{}, 150) : StringDecoder.decode(new byte[]{}, 7);
            retainView.setRetainText(value);
        }
    }

    /**
     * One tick per second: advances playedSeconds, grants the reward at rewardDuration, and shows
     * completion at viewDuration. With rewardDuration 15, ticks 1 to 14 update the progress, and
     * tick 15 grants the reward and drops the handler.
     */
    private SafeRunnable timerTask = new SafeRunnable() {

        @Override
        public void safelyRun() {
            playedSeconds++;
            if (playedSeconds >= rewardDuration && !rewardGiven) {
                rewardGiven = true;
                if (rewardListener != null)
                    rewardListener.onRewardVerify();
                retainView.showRewarded();
                // After this call handler is null, so the repost at the end of this tick is
                // skipped and this is the last tick.
                releaseHandler();
            } else if (rewardGiven) {
                retainView.showRewarded();
            } else {
                retainView.updateProgress(rewardDuration, playedSeconds);
            }

            // Checked separately from the reward so completion can be shown in the same tick that
            // grants the reward.
            if (playedSeconds >= viewDuration) {
                retainView.showComplete();
            }

            if (handler != null) {
                handler.postDelayed(timerTask, 1000L);
            }
        }
    };

    /**
     * Notifies the listener, finishes the host Activity if there is one, sends a close report and
     * cancels any pending exposure task; type 504 comes from the retain dialog and is reported
     * with different codes from every other close.
     */
    private void closeView(int type) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        if (type == 504) {
            AdReportUtil.report(adModel, posId, adModel.getToken(), 1, 0, 7);
        } else {
            AdReportUtil.report(adModel, posId, adModel.getToken(), 5, 0, 6);
        }
        AdTimerManager.getInstance().cancel(startTime);
    }

    /**
     * Stores the placement fields before the null check, so they are set even when no model is
     * given.
     */
    @Override
    public void bindAd(AdModel model, BackUrlInfo urlInfo, String posId, int source, int position) {
        this.adModel = model;
        this.posId = posId;
        this.position = position;
        this.backUrlInfo = urlInfo;
        this.source = source;
        if (model == null) {
            return;
        }
        // The template loads only with a nonempty template URL and an Activity context; the file
        // path comes from the resource cache for that URL.
        if (model.getTemplateInfo() != null && !TextUtils.isEmpty(model.getTemplateInfo().getUrl())) {
            System.currentTimeMillis();
            if (context instanceof Activity) {
                zkView = ZkViewSDK.getInstance().loadFullView((Activity) context,
                        context.getApplicationContext(),
                        String.valueOf(ResourceCache.getInstance().getCacheFile(model.getTemplateInfo().getUrl())),
                        true, null, 0, null, zkCallback);
            }

            if (zkView != null) {
                addView(zkView);
            } else {
                // A missing template view is reported as error 402129 but binding continues, so
                // the overlay is still built.
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129, StringDecoder.decode(new byte[]{}, 156)));
                }
            }
        }

        if (model.getAdInfo() != null) {
            AdInfo info = model.getAdInfo();

            viewDuration = info.getViewDuration();
            rewardDuration = info.getRewardDuration();
            String s = info.getDisplayFlags();

            // Bit 2 of the display flags picks the boolean passed to setupClickArea; the same
            // adClickCallback is used either way.
            int result = DeepLinkUtil.getBit(s, 2);
            if (1 == result) {
                setupClickArea(model, true, adClickCallback);
            } else {
                setupClickArea(model, false, adClickCallback);
            }

            // The default mute setting is read here so that both the overlay's mute button and the
            // template's audio start from it.
            muted = info.isMutedByDefault();
        }

        //Init RetainView
        retainView = new RetainView(context);
        retainView.attach(context);
        retainView.setStyle(context, 0);
        retainView.setMuteUi(muted);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(retainView, p);
        // From here the overlay sends its play, pause, mute and close events to videoCallback.
        retainView.bind(model, videoCallback);
        retainView.setPosId(posId);
        retainView.setRetainText(StringDecryptor.decode(new byte[]{}, 82));

        if (AdFlagUtils.isAppAd(model)) {
            retainView.setDeepLinkPosId(posId);
        }

        if (viewDuration == 0) {
            retainView.showRewarded();
        }

        if (zkView != null) {
            ZkViewSDK.getInstance().setVideoMute(zkView, muted);
        }

        // The retain listeners need retainView, so they are installed only after it is created.
        setupRetainClickListener();
        setupRetainShowListener();
    }

    /**
     * Shared by the template and click-area paths; completes the click info, sends the click
     * report and CLICK event, and cancels any pending delayed exposure.
     */
    private void reportClick(AdClickInfo info) {
        info.setSource(posId)
                .setToken(adModel.getToken())
                .setPosition(position);
        AdReportUtil.report(adModel, retainView.getIconStatus(), info, String.valueOf(AdSdkConstants.SDK_OWN));

        AdEventReporter.reportEvent(adModel,
                AdEventType.CLICK,
                info.downX, info.downY,
                info.upX, info.upY,
                -999, -999,
                -999, -999,
                posId, info.extraParams);

        AdTimerManager.getInstance().cancel(startTime);
    }

    /**
     * ZkView BehaviorCallback
     */
    private final ZkViewSDK.ActionCallBack zkCallback = new ZkViewSDK.ActionCallBack() {
        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map1) {

        }

        // Template clicks have no touch coordinates, so every position is sent as -999; any
        // exception during handling or reporting is caught and the click ends without the
        // listener's onAdClick call.
        @Override
        public void doAdClick(Map map, String s, ZkViewSDK.Event event, int i, String s1, int i1, Map map1) {
            try {
                VisibilityUtil.registerListener(adModel, actionCallback);
                AdClickInfo info = new AdClickInfo();
                info.setSource(posId)
                        .setToken(adModel.getToken())
                        .setBackUrlInfo(backUrlInfo)
                        .setPosition(position)
                        .setSourceType(source)
                        .setInteractive(false);
                info.setDownloadState(AdClickHandler.handleClick(getContext(), adModel, info))
                        .setActionType(6)
                        .setSceneType(1)
                        .setDownX(-999)
                        .setDownY(-999)
                        .setUpX(-999)
                        .setUpY(-999)
                        .setClickType(ClickType.CLICK);
                reportClick(info);

                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void doAction(Map map, String s, ZkViewSDK.Event event, String s1, int i, Map map1) {

        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.Event event, int i, Map map1) {

        }

        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map map1) {

        }

        @Override
        public void onLoadFailed(Map map, String s, Map map1) {
            // Setting loadFailed lets a later close request close at once instead of showing the
            // retain dialog.
            loadFailed = true;
            retainView.showComplete();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, StringDecryptor.decode(new byte[]{}, 150)));
            }
            AdReportUtil.report(adModel, StringDecoder.decode(new byte[]{}, 248), adModel.getAdId(), StringDecoder.decode(new byte[]{}, 181), 0, 402135);
        }

        @Override
        public void onLoadSuccess(Map map, String s, int i, Map map1) {
            // Progress starts at zero and the first tick is posted one second after the template
            // is ready, so play time counts only from a successful load.
            retainView.updateProgress(rewardDuration, 0);

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(timerTask, 1000L);
            }

            AdReportUtil.report(adModel, StringDecoder.decode(new byte[]{}, 115), adModel.getAdId(), StringDecryptor.decode(new byte[]{}, 141), 1, 0);
        }

        @Override
        public void preLoadInfo(Map map, Map map1) {

        }
    };

    /**
     * Passes visibility state messages for this ad to VisibilityUtil, only while the view's
     * context is an Activity.
     */
    private VisibilityListener actionCallback = new VisibilityListener() {
        @Override
        public void onStateChanged(StateMessage message) {
            Context context = getContext();
            if (context instanceof Activity) {
                VisibilityUtil.handleMessage(message, adModel, (Activity) context);
            }
        }
    };
    /**
     * Handles taps on the click area set up in bindAd; these clicks are interactive with scene
     * type 2 and action type 5, and the AdClickHandler result is stored as the download state
     * before reporting.
     */
    private final AdWidgetClickListener adClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo info) {
            VisibilityUtil.registerListener(adModel, actionCallback);
            info.setSkipDeepLink(false)
                    .setInteractive(true)
                    .setSource(posId)
                    .setToken(adModel.getToken())
                    .setBackUrlInfo(backUrlInfo)
                    .setPosition(position)
                    .setSceneType(2)
                    .setActionType(5)
                    .setSourceType(source);
            int result = AdClickHandler.handleClick(getContext(), adModel, info);
            info.setDownloadState(result);
            reportClick(info);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

}
