package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.ReasonDialog;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdPlayLimit;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.player.VideoCallback;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.base.view.CountdownPanel;
import com.vivo.mobilead.unified.base.view.PlainPanel;
import com.vivo.mobilead.unified.base.view.TipToast;
import com.vivo.mobilead.unified.base.view.panel.Panel;
import com.vivo.mobilead.unified.base.view.panel.listener.PanelActionListener;
import com.vivo.mobilead.unified.base.view.panel.touch.TouchInfo;
import com.vivo.mobilead.unified.base.view.overlay.panel.AdCardController;
import com.vivo.mobilead.unified.base.view.overlay.panel.WebCallback;
import com.vivo.mobilead.unified.base.interactive.RewardActionListener;
import com.vivo.mobilead.unified.base.vafutil.VafUtils;
import com.vivo.mobilead.unified.base.interactive.ButtonView;
import com.vivo.mobilead.unified.base.interactive.LottieNativeView;
import com.vivo.mobilead.unified.base.interactive.RatingView;
import com.vivo.mobilead.unified.base.virtual.widget.ShakeHintView;
import com.vivo.mobilead.unified.base.virtual.widget.VideoPlayerView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil2;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTimerManager;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements IEventProcessor so that process receives the layout's virtual-view events once
 * applyAdParams registers it, and RewardActionListener so that the lottie card view can pass taps,
 * swipes and gestures back through setClickHandler(this).
 */
public class RewardVideoAdView extends AdBaseView implements IEventProcessor, RewardActionListener {

    private Context context;
    private AdContainer adContainer;
    /**
     * A value of 45 makes horizontalAd true in the constructor; no other value does.
     */
    private int adType;
    private boolean horizontalAd;
    private TipToast tipView;
    public AdCardController playerController;
    public AdModel ad;
    public BackUrlInfo backUrlInfo;
    public String sourceAppend;
    public String adId;
    public int sourceType;
    /**
     * Set by bindAd from AdFieldUtil.isPlayable; when true, clicks and the end of the ad go
     * through updatePlaybackState instead of a landing page or close.
     */
    private boolean playableAd = false;
    public boolean muted = false;
    /**
     * Set only by the error callback; it blocks onResume from restarting playback, lets
     * handleVideoEnd show the end card, and makes openLandingPage request auto-download.
     */
    private boolean closed;
    /**
     * Set once in onVideoFinished so that VIDEO_COMPLETE is reported a single time;
     * openLandingPage and closeAd also read it to choose the report source.
     */
    public boolean completed;
    /**
     * Written by updatePlaybackState; onPlayError restarts a playable ad only while this is false.
     */
    private boolean ended = false;
    private boolean finishReported;
    private boolean startReported = false;
    /**
     * Set by handleAdAction; after that, updateActionButton stops changing the tip text.
     */
    private boolean clicked = false;
    /**
     * Set in onPageFinished for ads that are not horizontal; updatePlaybackState then starts the
     * controller video instead of going straight to the action view.
     */
    private boolean endCardShown = false;
    private boolean skipEnabled = false;
    /**
     * Set when the player buffers without window focus or fails while the network is down;
     * onWindowFocusChanged and onResume consume it and clear it.
     */
    private boolean needResume;
    /**
     * Tick count saved at the moment of a player error; onResume seeks back to it when needResume
     * is set.
     */
    private long pauseTime;
    private boolean windowFocused;
    /**
     * Every grant path (grantRewardOnce, onVideoStart, onProgress, onVideoFinished) tests this
     * flag before setting it, and nothing here resets it, so onRewardVerify is sent at most once
     * per view.
     */
    public volatile boolean rewardGranted = false;
    private boolean rewardPending;
    /**
     * Becomes true when progress passes triggerPercent or the player fails; handleVideoEnd then
     * shows the end card instead of stopping.
     */
    private boolean videoFinished = false;
    public boolean pendingClick = false;
    /**
     * Chooses when the impression is reported: 0 sends onAdShow at video start and calls
     * prepareEndCardView on the first positive position, 1 calls reportShow on that position, 2
     * calls reportShow at video start, and 3 calls it on the first pre-draw. bindAdInfo forces 0
     * unless the style type is 9 and end-card text exists.
     */
    private int rewardType;
    /**
     * While true, onResume does nothing, so a dialog's own dismissal is the only thing that
     * restarts playback.
     */
    public boolean dialogShowing;
    /**
     * Taken from bit 3 of the display flags in bindAd; when set, handleVideoEnd either closes the
     * ad (reward already granted) or shows the end card.
     */
    public boolean useEndCard;
    /**
     * Percent of the video after which videoFinished is set; worked case: duration 30000 ms and 80
     * give (position + 1000) / 30000 > 0.8, so the switch happens once position passes 23000.
     */
    private int triggerPercent = 80;
    /**
     * Number of onProgress ticks between stall checks; it is the divisor of tickCount there, so it
     * must be positive.
     */
    private int checkInterval = 5;
    /**
     * Seconds of playback needed for the reward; 0 grants it as soon as the video starts.
     */
    private int rewardDuration = 30;
    private int tickCount = 0;
    private long lastPosition = 0L;
    /**
     * Countdown length in whole seconds, the smaller of the video length and rewardDuration,
     * computed when the player is prepared.
     */
    private int countdownSeconds = 0;
    /**
     * Main-thread handler; the scheduler thread posts its impression work through it, and
     * updatePlaybackState uses it for the delayed action view.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in seconds before updatePlaybackState reveals the action view; 0 shows it at once.
     */
    private long endCardDelay = 0L;
    /**
     * Gate for process: while false, events are consumed without action. bindAd clears it,
     * onPrepared and onError set it, and it is cleared in the last 500 ms of the video and set
     * again 500 ms later.
     */
    private boolean running = false;
    /**
     * When false the mute action is swallowed; stopPlayback sets it back to true.
     */
    private boolean allowMuteToggle = true;
    /**
     * Result of the last AdClickHandler.handleClick call, sent in later reports as the download
     * state.
     */
    public int clickResult;
    /**
     * Impression time in milliseconds; it is also the key under which AdTimerManager work is
     * scheduled and cancelled.
     */
    public long startTime = 0L;
    /**
     * Given to AdClickHandler for link clicks: playable ads switch the player to its action view,
     * and other ads open the landing page without closing.
     */
    private AdClickHandler.AdLinkListener clickCallback = new AdClickHandler.AdLinkListener() {
        @Override
        public void onLinkClicked(AdModel adModel) {
            if (playableAd) {
                updatePlaybackState(false, 1);
            } else {
                openLandingPage(false, 1);
            }
        }

        @Override
        public boolean onLinkIntercepted(AdModel ad) {
            // The boolean returned here goes back to AdClickHandler; this code returns true
            // whenever it has taken its own action for the link.
            if (playableAd) {
                updatePlaybackState(false, 1);
                return true;
            } else if (ad.isVideo()) {
                rewardPending = true;
                openLandingPage(false, 1);
                return true;
            }
            AdActionInfo actionInfo = ad.getActionInfo();

            if (playableAd && actionInfo != null && actionInfo.getType() == 1) {
                updatePlaybackState(false, 1);
                return true;
            } else if (actionInfo != null && actionInfo.getType() == 1 && ad.isVideo()) {
                if (!DeepLinkUtil.canOpen(context, actionInfo.getDeepLink())) {
                    rewardPending = true;
                    openLandingPage(false, 1);
                    return true;
                }
            }
            return false;
        }
    };
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    private boolean showPlayButton = true;

    /**
     * The same show and dismiss listeners are given to the end-card panel and the ReasonDialog, so
     * opening any of them pauses playback and closing it resumes playback.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    /**
     * Player callbacks; they are attached only in bindAdInfo, and only when the ad has end-card
     * text and a player view exists.
     */
    public VideoCallback videoCallback = new VideoCallback() {
        // Keeps the 500 ms re-enable of running from being posted more than once for this callback
        // object.
        public boolean delayedPosted = false;
        public Runnable setRunningTask = new Runnable() {
            @Override
            public void run() {
                setRunning();
            }
        };

        @Override
        public void onError(int what, int extra, String message) {
            // Marking the ad finished and closed makes handleVideoEnd show the end card and stops
            // onResume from restarting the video until needResume handling seeks back.
            videoFinished = true;
            closed = true;
            setRunning();
            showPlayingState();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(MessageTable.toPrefixedCode13(what), message));
            }
            if (videoView != null) {
                // The saved tick count is the point onResume seeks to when it restarts the player.
                pauseTime = videoView.getTickCount();
            }
            if (NetworkUtil.isNetworkUnavailable(getContext())) {
                needResume = true;
            }
            AdReportUtil.report(ad, 1, sourceAppend, adId);
        }

        @Override
        public void onPrepared() {
            // The duration is only known once the player is prepared, so the countdown is sized
            // here and shown in full with zero seconds elapsed; for example, a 45000 ms video with
            // rewardDuration 30 shows 30.
            refreshCountdownSeconds();
            updateCountdownText(countdownSeconds, 0L);
            setRunning();
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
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
        public void onVideoStart() {
            if (videoView != null) {
                videoView.play();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (rewardType == 0 && rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            // A reward time of 0 grants the reward at start instead of waiting for onProgress, and
            // hides the countdown through showPlayingState.
            if (!rewardGranted && rewardDuration == 0) {
                rewardGranted = true;
                UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                showPlayingState();
            }
            AdReportUtil.reportPlayback(ad, sourceAppend, adId, String.valueOf(AdSdkConstants.SDK_OWN));

            // VIDEO_START is sent once per view even if the player starts again.
            if (!startReported) {
                startReported = true;
                AdEventReporter.reportEvent(ad, AdEventType.VIDEO_START, sourceAppend);
            }

            if (rewardType == 2) {
                reportShow();
            }
            showTipView();
            // A new single-thread executor is created on each start; it watches for the first
            // positive position.
            scheduleProgressTask();
        }

        @Override
        public void onBuffering(int state) {
            // A nonzero buffering state resumes at once if the window has focus; otherwise the
            // resume waits for onWindowFocusChanged.
            if (videoView != null && state != 0) {
                if (windowFocused) {
                    videoView.resume();
                } else {
                    needResume = true;
                }
            }
        }

        @Override
        public void onProgress(long position, long duration) {
            // Positions are in milliseconds; the saved values are used when videoView has been
            // released.
            currentPosition = position;
            totalDuration = duration;
            // In the last 500 ms virtual-view events are ignored; the posted task re-enables them
            // 500 ms later.
            if (duration - position <= 500L) {
                clearRunning();
                if (!delayedPosted) {
                    delayedPosted = true;
                    RewardVideoAdView.this.postDelayed(setRunningTask, 500L);
                }
            }
            tickCount++;
            // Every checkInterval ticks, a position that has not moved by a second counts as a stalled video.
            if (tickCount % checkInterval == 0) {
                // Worked case with checkInterval 5: position 4000 at tick 5 and 4800 at tick 10
                // differ by 800, under 1000, so playback stops with error 40221 and handleAdAction
                // runs. lastPosition starts at 0, so a position below 1000 at the first check also
                // counts.
                if (Math.abs(lastPosition - position) < 1000L) {
                    stopPlayback();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221, StringDecryptor.decodeString(new byte[]{}, 20)));
                    }
                    if (videoView != null) {
                        videoView.markError();
                    }
                    handleAdAction(ad);
                    return;
                }
                lastPosition = position;
            }
            // Whole seconds are compared: with rewardDuration 30, position 30200 gives 30, which
            // is enough.
            if (!rewardGranted && position / 1000L >= rewardDuration) {
                rewardGranted = true;
                UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                showPlayingState();
            }
            if (!rewardGranted) {
                // The countdown shows countdownSeconds minus elapsed seconds; once the reward is
                // granted it stops being updated.
                updateCountdownText(countdownSeconds, position / 1000L);
            }
            // The quotient is float; with duration 30000 and triggerPercent 80, position 23001
            // gives 24001/30000, about 0.80003, which passes. A duration of 0 makes the quotient
            // infinite, so the check passes at once.
            if (!videoFinished && (float) (position + 1000L) / duration > triggerPercent / 100.0F) {
                videoFinished = true;
                // With the reward already earned the countdown is hidden; otherwise the countdown,
                // divider and action text are shown together.
                if (rewardGranted) {
                    showPlayingState();
                } else {
                    showVideoViews();
                }
            }
        }

        @Override
        public void onPlayEnd() {
            // The finish report is sent once, with the played time (0 once the player is released)
            // and the end-card text.
            if (!finishReported) {
                finishReported = true;
                long playedDuration = videoView == null ? 0L : videoView.getPlayedDuration();
                AdReportUtil.report(ad, sourceAppend, adId, String.valueOf(AdSdkConstants.SDK_OWN), playedDuration, endCardText);
            }
        }
    };

    /**
     * Named end-card node from the layout; showEndCardView and hideEndCardView set it to 1 or 2.
     */
    public ViewBase endCardView;
    public long totalDuration;
    /**
     * Recreated on each video start and shut down by stopPlayback or by its own task after the
     * first positive position.
     */
    private ScheduledExecutorService scheduler;
    public long currentPosition;
    public LottieNativeView cardView;
    private String cardId;
    public ShakeHintView shakeHintView;
    public ButtonView adInfoView;
    public VideoPlayerView videoView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage coverImage;
    private NativeText actionText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    /**
     * Raw screen coordinates of the last touch seen by dispatchTouchEvent; openAdLanding sends
     * them as the click position.
     */
    private int touchX;
    private int touchY;
    private AdFeedbackDialog dialog;
    /**
     * End-card text from the play limit, "" when there is none; bindAdInfo and rewardType depend
     * on it being non-empty.
     */
    private String endCardText;
    private AdFeedbackDialog.AdDialogCallback dialogCallback = new AdFeedbackDialog.AdDialogCallback() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };
    /**
     * Removes itself on the first pre-draw, so its body runs once per attach; for rewardType 3
     * that first draw is the impression.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (rewardType == 3) {
                reportShow();
            }
            return true;
        }
    };
    /**
     * Starts as a PlainPanel; bindAd may replace it with a CountdownPanel, and prepareEndCardView
     * passes the start time only in that case.
     */
    private Panel<AdModel> endCardDialog;

    /**
     * adType 45 marks a horizontal ad; the default panel, tip toast and card controller are
     * created here so that later calls find them non-null.
     */
    public RewardVideoAdView(Context context, AdContainer adContainer, int adType) {
        super(context);
        this.context = context;
        this.adContainer = adContainer;
        this.adType = adType;
        boolean isHorizontal = false;
        if (adType == 45) {
            isHorizontal = true;
        }
        this.horizontalAd = isHorizontal;
        this.tipView = new TipToast(context);
        this.endCardDialog = new PlainPanel(context);
        this.playerController = new AdCardController(context);
    }

    private void clearRunning() {
        running = false;
    }

    private void setRunning() {
        running = true;
    }

    private void refreshCountdownSeconds() {
        if (videoView != null) {
            // Integer division: a 45500 ms video with rewardDuration 30 gives min(45, 30) = 30.
            countdownSeconds = Math.min(videoView.getDuration() / 1000, rewardDuration);
        }
    }

    // Reports the ad impression together with the view's on-screen position.
    private void reportShow() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        // The same tag key and time fields are written in prepareEndCardView, so whichever path
        // reports the impression sets the start time.
        setTag(538120228, Long.valueOf(startTime));
        ad.setShowTime(startTime);
        ad.setStartTime(startTime);
        AdReportUtil.reportEvent(ad, sourceAppend, adId, String.valueOf(AdSdkConstants.SDK_OWN), 1, cardId, rewardType);
        int[] location = ViewIdUtils.getLocation(this);
        AdEventReporter.reportEvent(ad, AdEventType.SHOW, location[0], location[1], location[2], location[3], sourceAppend);
        NativeBridge.notifyAdShow();
    }

    /**
     * Returns true only when this call granted the reward and a listener received it; an earlier
     * grant or a missing listener gives false, though the flag is set in both of those cases.
     */
    private boolean grantRewardOnce() {
        boolean granted = false;
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                granted = true;
            }
            showPlayingState();
        }
        return granted;
    }

    /**
     * Reads as (actionText present and shown) or the controller's action view shown; either one
     * counts as the end-card state.
     */
    private boolean isPlayingEndCard() {
        return actionText != null && actionText.getVisibility() == 1 || playerController.isActionVisible();
    }

    /**
     * Negative inputs or a missing countdown view leave the text unchanged; for example, total 30
     * and elapsed 12 put 18 between the fixed prefix and suffix.
     */
    public void updateCountdownText(long totalSeconds, long elapsedSeconds) {
        if (totalSeconds >= 0L && elapsedSeconds >= 0L && countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            countdownText.setText(StringDecryptor.decodeString(new byte[]{}, 162) + (totalSeconds - elapsedSeconds) + StringDecoder.decode(new byte[]{}, 124));
        }
    }

    public void updateActionButton() {
        // Once handleAdAction has run, clicked freezes the tip text.
        if (!clicked && getContext() != null) {
            setTipText(isPlayingEndCard() ? StringDecryptor.decodeString(new byte[]{}, 175) : StringDecoder.decode(new byte[]{}, 34));
        }
    }

    public void showPlayingState() {
        // Each view is touched only when its visibility would change; 2 is the value the hide
        // paths in this class use and 1 the value the show paths use.
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }

        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        if (actionText != null && actionText.getVisibility() != 1) {
            actionText.setVisibility(1);
        }
    }

    public void showEndCardView() {
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    /**
     * The listener is set again on every call, and its codes mean: 501 closes with no reward, 502
     * resumes, 503 clicks and grants the reward, 504 closes with the reward, and 505 clicks
     * through launchClick and grants the reward.
     */
    public void showEndCardDialog() {
        endCardDialog.setActionListener(new PanelActionListener() {
            @Override
            public void onAction(int code, TouchInfo touchInfo, ClickType clickType) {
                AdModel ad = RewardVideoAdView.this.ad;
                switch (code) {
                    case 501:
                        closeAdNoReward();
                        break;
                    case 502:
                        onResume();
                        break;
                    case 503:
                        if (ad != null && touchInfo != null) {
                            clickAndReport(touchInfo.getX(), touchInfo.getY(), code, RewardVideoAdView.this.ad, clickType);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            closeAdWithReward();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            clickAndPlay(touchInfo.getX(), touchInfo.getY(), code, ad, clickType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The panel shares the show and dismiss listeners, so showing it pauses playback and
        // dismissing it resumes playback.
        endCardDialog.setDismissListener(dismissListener);
        endCardDialog.setShowListener(showListener);
        endCardDialog.show();
    }

    public void showVideoViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }

        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }

        if (actionText != null && actionText.getVisibility() != 1) {
            actionText.setVisibility(1);
        }
    }

    public void showTipView() {
        if (tipView == null) {
            return;
        }

        tipView.show(StringDecoder.decode(new byte[]{}, 231));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = super.dispatchTouchEvent(ev);
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();
        return res;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed on detach, so a re-attached view can report a
        // rewardType 3 impression again.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Gaining focus performs a resume that was deferred by buffering.
        this.windowFocused = hasWindowFocus;
        if (hasWindowFocus && videoView != null && needResume) {
            videoView.resume();
            needResume = false;
        }
    }

    @Override
    public boolean process(EventData eventData) {
        ViewBase viewBase;
        if (eventData == null || (viewBase = eventData.mVB) == null ||
                eventData.mContainer == null) {
            return false;
        } else if (!running) {
            return true;
        } else {
            String action = viewBase.getAction();
            int rawX = eventData.rawX;
            int rawY = eventData.rawY;
            int x = eventData.x;
            int y = eventData.y;
            String msg = StringDecryptor.decodeString(new byte[]{}, 24) + action + StringDecoder.decode(new byte[]{}, 40) + eventData.mView.getVisibility() + StringDecryptor.decodeString(new byte[]{}, 66) + eventData.mVB.decideFinalVisibility();
            VOpenLog.d(StringDecryptor.decodeString(new byte[]{}, 232), msg);
            String adMetaInfo = "";
            // The click action takes a URL from the JSON action parameter (left empty if parsing
            // fails, and the failure is logged) and then goes through handleClick like a card tap.
            if (StringDecryptor.decodeString(new byte[]{}, 171).equals(action)) {
                boolean isAutoDl = eventData.mVB.isAutoDL();
                String url = "";
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    String actionParam = eventData.mVB.getActionParam();
                    if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                        try {
                            JSONObject jSONObject = new JSONObject(actionParam);
                            url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 96), jSONObject);
                        } catch (Exception e) {
                            adMetaInfo = adMetaInfo + e.getMessage();
                            LogUtil.error(StringDecoder.decode(new byte[]{}, 195), adMetaInfo);
                        }
                    }
                }

                AdClickInfo adClickInfo = new AdClickInfo().setAutoDL(isAutoDl).setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ClickType.CLICK);
                handleClick(null, adClickInfo, url, cardId, clickCallback);
            } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                String url = "";
                eventData.mVB.isAutoDL();
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject jSONObject = new JSONObject(eventData.mVB.getActionParam());
                        url = JsonParserUtil.getString(StringDecryptor.decodeString(new byte[]{}, 224), jSONObject);
                    } catch (Exception e) {
                        adMetaInfo = StringDecryptor.decodeString(new byte[]{}, 3) + e.getMessage();
                        LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 98), adMetaInfo);
                    }
                }
                AdClickInfo adClickInfo = new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setDownloadState(clickResult).setSource(sourceAppend).setAdId(adId).setScene(1).setClickType(ClickType.CLICK);
                AdReportUtil.report(ad, adClickInfo, url, String.valueOf(AdSdkConstants.SDK_OWN), "", -1, cardId);
            }
            // This action works only while the cover image is shown; it opens the reason dialog
            // with an alignment of 1 centre, 2 bottom or 3 top (anything else stays centre) and a
            // float offset from the same JSON.
            if (StringDecoder.decode(new byte[]{}, 126).equals(action)) {
                if (coverImage == null || coverImage.getVisibility() != 1) {
                    return true;
                }
                int gravity = Gravity.CENTER;
                float v = 0.0f;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject jSONObject = new JSONObject(eventData.mVB.getActionParam());
                        int align = JsonParserUtil.getInt(StringDecryptor.decodeString(new byte[]{}, 135), jSONObject);
                        switch (align) {
                            case 1:
                                gravity = Gravity.CENTER;
                                break;
                            case 2:
                                gravity = Gravity.BOTTOM;
                                break;
                            case 3:
                                gravity = Gravity.TOP;
                                break;
                            default:
                                break;
                        }
                        v = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 185), jSONObject);
                    } catch (Exception e) {
                        adMetaInfo = StringDecryptor.decodeString(new byte[]{}, 248) + e.getMessage();
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 223), adMetaInfo);
                    }
                }
                new ReasonDialog.Builder(context).setData(ad).setSource(sourceAppend).setShowListener(showListener).setDismissListener(dismissListener).showAt(gravity, v);
                return true;
            } else if (StringDecryptor.decodeString(new byte[]{}, 40).equals(action)) {
                ViewBase vauleBase = eventData.mContainer.getVirtualView();
                if (vauleBase != null) {
                    ViewBase targetVB = vauleBase.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 204));
                    if (targetVB instanceof VideoPlayerView) {
                        ((VideoPlayerView) targetVB).load();
                    }
                }
            } else if (StringDecoder.decode(new byte[]{}, 197).equals(action)) {
                ViewBase vauleBase = eventData.mContainer.getVirtualView();
                if (vauleBase != null) {
                    ViewBase targetVB = vauleBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 70));
                    if (targetVB instanceof VideoPlayerView) {
                        ((VideoPlayerView) targetVB).pause();
                    }
                }
            }
            if (StringDecoder.decode(new byte[]{}, 103).equals(action)) {
                // The mute toggle is ignored while allowMuteToggle is false; otherwise it flips
                // muted, applies it to the named player, and starts the hint animation when muted
                // and stops it when not.
                if (!allowMuteToggle) {
                    return true;
                }
                ViewBase vauleBase = eventData.mContainer.getVirtualView();
                if (vauleBase != null) {
                    ViewBase targetVB = vauleBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 110));
                    if (targetVB instanceof VideoPlayerView) {
                        this.muted = !this.muted;
                        ((VideoPlayerView) targetVB).setMuted(this.muted);
                        ViewBase hintView = vauleBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 31));
                        if (hintView instanceof ShakeHintView) {
                            ShakeHintView hint = (ShakeHintView) hintView;
                            if (this.muted) {
                                hint.startAnimation();
                            } else {
                                hint.stopAnimation();
                            }
                        }
                    }
                }
            } else if (StringDecryptor.decodeString(new byte[]{}, 39).equals(action)) {
                // Both feedback actions report first and then open the feedback dialog, with 1 or
                // 0 as its share flag.
                AdReportUtil.reportEvent(ad, sourceAppend);
                showFeedbackDialog(1);
            } else if (StringDecoder.decode(new byte[]{}, 34).equals(action)) {
                AdReportUtil.reportEvent(ad, sourceAppend);
                showFeedbackDialog(0);
            } else {
                // The replay action goes through handleVideoEnd, and the error action through
                // onPlayError.
                if (StringDecryptor.decodeString(new byte[]{}, 177).equals(action)) {
                    VOpenLog.w(StringDecryptor.decodeString(new byte[]{}, 250), StringDecryptor.decodeString(new byte[]{}, 58));
                    replayVideo();
                } else if (StringDecryptor.decodeString(new byte[]{}, 194).equals(action)) {
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 152));
                    onPlayError();
                }
            }
            return true;
        }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    /**
     * isClosed is stored in ended, and the player is paused only when the ad is not closing. With
     * endCardDelay > 0, the action view appears at once if the page has refreshed and the end card
     * has not yet shown; otherwise the controller video starts and the action view appears after
     * endCardDelay seconds (3 gives 3000 ms). Exceptions are logged.
     */
    private void updatePlaybackState(boolean isClosed, int duration) {
        try {
            ended = isClosed;
            if (!isClosed && videoView != null) {
                videoView.pause();
            }
            if (cardView != null) {
                cardView.pause();
            }
            if (playerController != null) {
                if (endCardDelay > 0L) {
                    if (!endCardShown && skipEnabled) {
                        playerController.showActionView();
                    } else {
                        playerController.startVideo();
                    }
                    hideEndCardView();
                    playerController.showVideoLayout();
                    playerController.setVideoPosition(duration);
                    // The delayed task is not cancelled elsewhere in this class, so it still runs
                    // if the view closes first.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerController.showActionView();
                        }
                    }, endCardDelay * 1000L);
                } else {
                    hideEndCardView();
                    playerController.showVideoLayout();
                    playerController.setVideoPosition(duration);
                    playerController.showActionView();
                }
            }
        } catch (Exception e) {
            String adMetaInfo = StringDecryptor.decodeString(new byte[]{}, 190) + e.getMessage();
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 98), adMetaInfo);
        }
    }

    /**
     * Auto-download is requested only when not closing and the video has failed or completed; a
     * completed video that has not failed uses the second source string. The position comes from
     * the player, or from the last progress if the player was released.
     */
    private void openLandingPage(boolean isClosed, int duration) {
        String source = StringDecoder.decode(new byte[]{}, 123);
        boolean isAutoDl = !isClosed && (closed || completed);
        if (completed && !closed) {
            source = StringDecryptor.decodeString(new byte[]{}, 111);
        }
        int position;
        if (videoView == null) {
            position = (int) currentPosition;
        } else {
            position = videoView.getPosition();
        }
        DeepLinkUtil.open(context, ad, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, isAutoDl, source, position, isClosed, duration);
    }

    private void scheduleProgressTask() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        // Polls every 100 ms; the first positive position posts the impression work to the main
        // thread and shuts the executor down, so that work runs once per video start.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int duration = 0;
                VideoPlayerView player = videoView;
                if (player == null) {
                    duration = (int) currentPosition;
                } else {
                    duration = player.getPosition();
                }

                if (duration > 0) {
                    // the reports touch the view and the publisher's listener: on the main thread
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (rewardType == 0) {
                                prepareEndCardView();
                            }
                            if (rewardType == 1) {
                                reportShow();
                            }
                        }
                    });
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }


    /**
     * Grants the reward if it is still pending, reports position and duration (saved values once
     * the player is released), sends VIDEO_COMPLETE once, then stops playback and runs the
     * end-of-ad action.
     */
    public void onVideoFinished() {
        if (!this.rewardGranted) {
            this.rewardGranted = true;
            if (this.rewardVideoAdListener != null) {
                this.rewardVideoAdListener.onRewardVerify();
            }
            showPlayingState();
        }

        if (this.mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        int duration, position, max;
        if (this.videoView == null) {
            position = (int) this.currentPosition;
            max = (int) this.totalDuration;
        } else {
            position = this.videoView.getPosition();
            max = this.videoView.getDuration();
        }

        duration = position;
        AdReportUtil.reportEvent(this.ad, duration, max, 1, this.sourceAppend, this.adId);
        if (!this.completed) {
            this.completed = true;
            AdEventReporter.reportEvent(this.ad, AdEventType.VIDEO_COMPLETE, this.sourceAppend);
        }

        this.stopPlayback();
        handleAdAction(this.ad);
    }


    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    private void closeAdNoReward() {
        closeAd(false);
    }

    /**
     * The grant comes before closeAd so that onRewardVerify reaches the listener before onAdClose.
     */
    public void closeAdWithReward() {
        grantRewardOnce();
        closeAdNoReward();
    }

    public void replayVideo() {
        handleVideoEnd();
    }

    /**
     * With useEndCard, a granted reward closes the ad, otherwise the video pauses and the end card
     * opens. Without it, a granted reward ends the ad through handleAdAction; a finished or failed
     * video still unrewarded shows the end card; any other case also ends through handleAdAction.
     */
    private void handleVideoEnd() {
        if (useEndCard) {
            if (rewardGranted) {
                closeAdNoReward();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showEndCardDialog();
            }
        } else if (rewardGranted) {
            stopPlayback();
            handleAdAction(ad);
        } else if (videoFinished || closed) {
            if (videoView != null) {
                videoView.pause();
            }
            showEndCardDialog();
        } else {
            stopPlayback();
            handleAdAction(ad);
        }
    }

    /**
     * The first report is always sent. With an end-card timeout, the SHOW event is scheduled under
     * startTime after timeout minus 100 ms (1000 gives 900; results of 0 or less become 0);
     * without one, it is reported at once with the view's location.
     */
    private void prepareEndCardView() {
        long endCardTimeout = 0L;
        AdInfo adInfo = ad.getAdInfo();

        AdReportUtil.report(ad, sourceAppend, adId, String.valueOf(AdSdkConstants.SDK_OWN), 1, cardId);

        if (adInfo != null && adInfo.getEndCardTimeout() != 0) {
            endCardTimeout = adInfo.getEndCardTimeout();
            long displayDuration = 0;
            if (endCardTimeout != 0) {
                displayDuration = endCardTimeout - 100L;
            }

            if (displayDuration <= 0L) {
                displayDuration = 0L;
            }

            startTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(startTime));
            ad.setShowTime(startTime);
            ad.setStartTime(startTime);
            if (endCardDialog instanceof CountdownPanel) {
                ((CountdownPanel) endCardDialog).setStartTime(startTime);
            }
            AdTimerManager.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdModel adModel = ad;
                    AdReportUtil.report(adModel, sourceAppend, adId, String.valueOf(AdSdkConstants.SDK_OWN), 1, cardId, -1);
                    // The location is read when the timer fires, so it reflects the layout at that
                    // time.
                    final int[] location = ViewIdUtils.getLocation(RewardVideoAdView.this);
                    int topInView = location[0];
                    int leftInView = location[1];
                    int topInScreen = location[2];
                    int leftInScreen = location[3];
                    AdEventReporter.reportEvent(ad, AdEventType.SHOW, topInView, leftInView, topInScreen, leftInScreen, sourceAppend);

                }
            }, displayDuration, ad);
        } else {
            AdReportUtil.report(ad, sourceAppend, adId, String.valueOf(AdSdkConstants.SDK_OWN), 1, cardId, -1);
            final int[] location = ViewIdUtils.getLocation(RewardVideoAdView.this);
            int topInView = location[0];
            int leftInView = location[1];
            int topInScreen = location[2];
            int leftInScreen = location[3];
            AdEventReporter.reportEvent(ad, AdEventType.SHOW, topInView, leftInView, topInScreen, leftInScreen, sourceAppend);
        }

    }


    /**
     * A playable ad that has not ended resumes its card and video and shows the end card again;
     * every other case stops the card, closes with the closing report and reports an abort.
     * Exceptions are logged.
     */
    public void onPlayError() {
        try {
            if (!ended && playableAd) {
                if (cardView != null) {
                    cardView.resume();
                }
                if (videoView != null) {
                    videoView.start();
                }
                showEndCardView();
                playerController.hideBackground();
            } else {
                if (cardView != null) {
                    cardView.stop();
                }
                closeAd(true);
                AdReportUtil.reportAbort(ad, sourceAppend);
            }
        } catch (Exception e) {
            String adMetaInfo = StringDecoder.decode(new byte[]{}, 90) + e.getMessage();
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 241), adMetaInfo);
        }

    }

    /**
     * The flag is set before pausing so that any onResume call during the dialog does nothing.
     */
    public void onDialogShow() {
        dialogShowing = true;
        onPause();
    }

    public void onDialogDismiss() {
        dialogShowing = false;
        onResume();
    }

    public void hideEndCardView() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    /**
     * Safe to call more than once: it resets the mute gate, hides the tip, stops the player if
     * present and shuts down the progress scheduler, ignoring any exception from the shutdown.
     */
    public void stopPlayback() {
        allowMuteToggle = true;
        hideTip();
        if (videoView != null) {
            videoView.stop();
        }

        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * After this, videoView is null, so position reads fall back to currentPosition and
     * totalDuration, and later player calls are skipped.
     */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void destroy() {
        double downX;
        double upX;
        double ratio;
        if (cardView != null) {
            downX = cardView.startShake();
            upX = cardView.stopShake();
            ratio = cardView.getTouchRatio();
        } else {
            downX = 0;
            upX = 0;
            ratio = 0;
        }
        AdReportUtil.reportDismiss(ad, sourceAppend, downX, upX, ratio);
        stopPlayback();
        AdTimerManager.getInstance().cancel(startTime);
        playerController.destroy();
        if (adContainer != null) {
            adContainer.destroy();
        }
    }

    @Override
    public void onExpose() {
        updateActionButton();
    }

    /**
     * onAdClose is always sent first. false reports the close with code 7; true reports code 16
     * with a source that depends on completed and closed. The position is 0 once the player is
     * released. The Activity finishes only if the context is one.
     */
    public void closeAd(boolean triggerCallback) {

        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }

        int position;
        if (videoView == null) {
            position = 0;
        } else {
            position = videoView.getPosition();
        }
        if (!triggerCallback) {
            AdReportUtil.report(ad, sourceAppend, adId, 1, position, 7);
        } else {
            String source = StringDecryptor.decodeString(new byte[]{}, 149);
            boolean isAutoDlNote = completed && !closed;
            if (isAutoDlNote) {
                source = StringDecoder.decode(new byte[]{}, 220);
            }
            AdReportUtil.report(ad, sourceAppend, adId, -1, position, 16, source, -1, null);
        }
        AdTimerManager.getInstance().cancel(startTime);
        stopPlayback();

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onResume() {
        // Nothing resumes while a dialog is open or after a player error. A pending resume
        // restarts the player from the saved tick count, and then either the player or the
        // controller video starts, depending on whether the controller background is visible.
        if (!dialogShowing && !closed) {
            if (needResume && videoView != null) {
                needResume = false;
                videoView.stop();
                videoView.seekTo(pauseTime);
            }

            if (!playerController.isBackgroundVisible()) {
                if (videoView != null) {
                    videoView.start();
                }
            } else {
                playerController.resumeVideo();
                playerController.setVideoLooping(muted);
            }
        }
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        playerController.pauseVideo();
        playerController.setVideoLooping(true);
    }

    /**
     * The score is clamped to 4..5 (3.2 becomes 4, 4.6 stays, 5.5 becomes 5), and views are filled
     * only where the template left them empty. Without action info, all five named views are
     * hidden.
     */
    private void bindRatingViews(ViewBase virtualView, AdModel ad, Context context) {
        AdActionInfo adActionInfo = ad.getActionInfo();
        ViewBase vauleV1 = null;
        ViewBase vauleV2 = null;
        ViewBase vauleV3 = null;
        ViewBase vauleV4 = null;
        ViewBase vauleV5 = null;
        vauleV1 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 51));
        vauleV2 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 204));
        vauleV3 = virtualView.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 150));
        vauleV4 = virtualView.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 163));
        vauleV5 = virtualView.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 226));
        if (adActionInfo != null) {
            float score = 4f;
            if (adActionInfo != null) {
                score = adActionInfo.getScore();
                if (score < 4f) {
                    score = 4f;
                }
                if (score > 5f) {
                    score = 5f;
                }
            } else {
                score = 4f;
            }
            if (vauleV1 instanceof RatingView) {
                ((RatingView) vauleV1).setRating(score);
            }
            if (vauleV2 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV2;
                String text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    vauleText.setText(String.valueOf(score));
                }
            }
            if (vauleV4 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV4;
                String text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    String subTitle = adActionInfo.getSubTitle();
                    if (!com.vivo.advv.TextUtils.isEmpty(subTitle)) {
                        text = subTitle + StringDecoder.decode(new byte[]{}, 89);
                        vauleText.setText(text);
                    }
                }
            }
            if (vauleV5 instanceof NativeImage) {
                NativeImage vauleImage = (NativeImage) vauleV5;
                String src = vauleImage.getSrc();
                if (com.vivo.advv.TextUtils.isEmpty(src)) {
                    vauleImage.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 152)), true);
                }
            }
        } else {
            if (vauleV1 != null) {
                vauleV1.setVisibility(2);
            }
            if (vauleV2 != null) {
                vauleV2.setVisibility(2);
            }
            if (vauleV3 != null) {
                vauleV3.setVisibility(2);
            }
            if (vauleV4 != null) {
                vauleV4.setVisibility(2);
            }
            if (vauleV5 != null) {
                vauleV5.setVisibility(2);
            }
        }
    }

    /**
     * The action text, divider and countdown all start hidden; showVideoViews and showPlayingState
     * show them later, and actionText gets default text if the template has none.
     */
    private void bindCardTitleViews(ViewBase virtualView) {
        ViewBase vauleV = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 61));
        if (vauleV instanceof NativeText) {
            vauleV.setVisibility(2);
            actionText = (NativeText) vauleV;
            String text = actionText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                actionText.setText(StringDecoder.decode(new byte[]{}, 47));
            }
        }
        vauleV = virtualView.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 234));
        if (vauleV instanceof NativeLine) {
            vauleV.setVisibility(2);
            dividerLine = (NativeLine) vauleV;
        }
        vauleV = virtualView.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 70));
        if (vauleV instanceof NativeText) {
            vauleV.setVisibility(2);
            countdownText = (NativeText) vauleV;
        }
    }

    /**
     * For ads that are not app ads, all six named views are hidden. For app ads, each view the
     * template left empty is filled; the size is divided by 1024 in integer math, so 52428800
     * becomes 51200.
     */
    private void bindInfoTexts(ViewBase virtualView, AdModel ad) {
        ViewBase vauleV1 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 36));
        ViewBase vauleV2 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 82));
        ViewBase vauleV3 = virtualView.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 148));
        ViewBase vauleV4 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 98));
        ViewBase vauleV5 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 242));
        ViewBase vauleV6 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 167));
        if (!AdFlagUtils.isAppAd(ad)) {
            if (vauleV1 != null) {
                vauleV1.setVisibility(2);
            }
            if (vauleV2 != null) {
                vauleV2.setVisibility(2);
            }
            if (vauleV3 != null) {
                vauleV3.setVisibility(2);
            }
            if (vauleV4 != null) {
                vauleV4.setVisibility(2);
            }
            if (vauleV5 != null) {
                vauleV5.setVisibility(2);
            }
            if (vauleV6 != null) {
                vauleV6.setVisibility(2);
            }
        } else {
            String text = null;
            AdActionInfo adActionInfo = ad.getActionInfo();
            if (vauleV1 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV1;
                text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    vauleText.setText(adActionInfo.getAppName());
                }
            }
            if (vauleV2 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV2;
                text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    text = StringDecryptor.decodeString(new byte[]{}, 126) + adActionInfo.getDownloadCount();
                    vauleText.setText(text);
                }
            }
            if (vauleV3 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV3;
                text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    text = adActionInfo.getSize() / 1024L + StringDecryptor.decodeString(new byte[]{}, 221);
                    vauleText.setText(text);
                }
            }
            if (vauleV4 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV4;
                text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    vauleText.setText(StringDecryptor.decodeString(new byte[]{}, 76));
                }
            }
            if (vauleV5 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV5;
                text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    vauleText.setText(StringDecryptor.decodeString(new byte[]{}, 101));
                }
            }
            if (vauleV6 instanceof NativeText) {
                NativeText vauleText = (NativeText) vauleV6;
                text = vauleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    vauleText.setText(adActionInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * With no cached icon and a non-empty title, the title is cut to 4 characters if Chinese or 8
     * otherwise and placed before the description; for example, "Example Game" plus "Play now"
     * gives "Example Play now". The result is passed to both this view's header and the
     * controller.
     */
    private void bindEndCardHeader(ViewBase virtualView, AdModel ad, Context context) {
        ViewBase vauleV1 = null;
        ViewBase vauleV2 = null;
        ViewBase vauleV3 = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 184));

        if (vauleV3 != null) {
            vauleV1 = vauleV3.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 139));
            if (vauleV1 instanceof NativeText) {
                titleText = (NativeText) vauleV1;
            }

            vauleV2 = vauleV3.findViewBaseByName(StringDecoder.decode(new byte[]{}, 127));
            if (vauleV2 instanceof NativeImage) {
                iconImage = (NativeImage) vauleV2;
            }
        }
        String title = ad.getTitle();
        String description = ad.getDescription();
        if (description == null) {
            description = "";
        }
        Bitmap bitmap = ResourceCache.getInstance().loadBitmap(ad.getIconUrl());
        if (bitmap == null && !TextUtils.isEmpty(title)) {
            // Without an icon the shortened title is put in front of the description.
            if (StringUtil.isChinese(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            description = title + description;
        }

        setTitleAndBitmap(description, bitmap);
        ViewBase coverBase = null;
        if (vauleV3 != null) {
            coverBase = vauleV3.findViewBaseByName(StringDecoder.decode(new byte[]{}, 162));
        }
        if (coverBase instanceof NativeImage) {
            NativeImage vauleImage = (NativeImage) coverBase;
            coverImage = vauleImage;
            String src = vauleImage.getSrc();
            if (com.vivo.advv.TextUtils.isEmpty(src)) {
                vauleImage.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecryptor.decodeString(new byte[]{}, 51)), true);
            }
        }
        playerController.setDescriptionImage(description, bitmap);
    }

    /**
     * Without a bitmap the icon is hidden; the text is set only when it is non-empty, so an empty
     * value keeps the template's text.
     */
    public void setTitleAndBitmap(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (iconImage != null) {
                iconImage.setBitmap(bitmap);
            }
        } else if (iconImage != null) {
            iconImage.setVisibility(2);
        }

        if (titleText != null) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }
    }

    public void setTipText(String text) {
        if (tipView != null) {
            tipView.show(text);
        }
    }

    @Override
    public void onClick(ViewBase viewBase, boolean isAutoDl, String actionParam, int rawX, int rawY, int x, int y) {
        AdClickInfo adClickInfo = new AdClickInfo();
        adClickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ClickType.CLICK);
        handleClick(null, adClickInfo, actionParam, cardId, clickCallback);
    }

    @Override
    public void onAdCardClick(ViewBase viewBase, AdExtraInfo extraInfo, boolean isAutoDl) {
        String actionParam = VafUtils.getActionParamValue(viewBase);
        AdClickInfo adClickInfo = new AdClickInfo();
        adClickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickType(ClickType.GESTURE);
        handleClick(extraInfo, adClickInfo, actionParam, cardId, clickCallback);
    }

    @Override
    public void onSwipe(ViewBase viewBase, boolean isAutoDl, String actionParam, int gestureType, double distance, int rawX, int rawY, int x, int y) {
        AdClickInfo adClickInfo = new AdClickInfo();
        adClickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ClickType.GESTURE);
        handleClick(null, adClickInfo, actionParam, cardId, clickCallback);
    }

    /**
     * onAdClick fires for every call; the click handling and the click report happen only while
     * the host Activity exists and is not finishing.
     */
    private void handleClick(AdExtraInfo extraInfo, AdClickInfo adClickInfo, String actionParam, String cardId, AdClickHandler.AdLinkListener linkListener) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adClickInfo.setOrigin(-1).setType(-1).setSource(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setScene(1).setSourceType(sourceType).setFullClick(false);
            this.clickResult = AdClickHandler.handleClick(context, ad, adClickInfo, linkListener);
            reportClickDetail(extraInfo, adClickInfo, actionParam, "", -1, cardId);
        }

    }

    /**
     * Sends the CLICK event, then the detailed report with the current click result, and then
     * cancels any work AdTimerManager holds under startTime.
     */
    public void reportClickDetail(AdExtraInfo extraInfo, AdClickInfo adClickInfo, String actionParam, String extra, int code, String cardId) {
        AdEventReporter.reportEvent(ad, AdEventType.CLICK, adClickInfo.rawX, adClickInfo.rawY, adClickInfo.x, adClickInfo.y, -999, -999, -999, -999, extraInfo, sourceAppend, adClickInfo.clickArea);
        adClickInfo.setSource(sourceAppend).setDownloadState(clickResult).setAdId(adId).setScene(1);
        AdReportUtil.report(ad, adClickInfo, actionParam, String.valueOf(AdSdkConstants.SDK_OWN), extra, code, cardId);
        AdTimerManager.getInstance().cancel(startTime);
    }

    /**
     * The extra info is built from the widget info with the click's extra offsets; the CLICK event
     * and the report use the same AdClickInfo, which gets the latest click result as its download
     * state.
     */
    public void sendClickEvent(AdClickInfo adClickInfo, boolean isShake, String actionParam, int scene) {
        String value;
        AdExtraInfo extraInfo = new AdExtraInfo(ad.getWidgetInfo());
        extraInfo.setExtraX(adClickInfo.extraX);
        extraInfo.setExtraY(adClickInfo.extraY);
        AdEventReporter.reportEvent(ad, AdEventType.CLICK, adClickInfo.rawX, adClickInfo.rawY, adClickInfo.x, adClickInfo.y, -999, -999, -999, -999, extraInfo, sourceAppend, adClickInfo.clickArea);
        AdModel adModel = this.ad;
        Map<String, String> adClickInfoMap = new HashMap<>();

        if ((scene == 3 || scene == 4 || scene == 505 || scene == 503)
                && adModel != null && adModel.getAdInfo() != null && adModel.getAdInfo().getType() == 1) {
            List<AdMaterial2> materials = adModel.getAdInfo().getMaterials();
            if (materials != null && materials.size() > 0) {
                AdMaterial2 material = materials.get(0);
                if (material != null) {
                    int limit = material.getLimit();
                    if (scene != 505 && scene != 503) {
                        if (limit > 0) {
                            value = String.valueOf(limit);
                            adClickInfoMap.put(StringDecoder.decode(new byte[]{}, 133), value);
                        }
                    } else if (limit >= 10) {
                        value = String.valueOf(10);
                        adClickInfoMap.put(StringDecryptor.decodeString(new byte[]{}, 180), value);
                    }
                }
            }
        }

        if (scene == 505) {
            value = String.valueOf(0);
            adClickInfoMap.put(StringDecoder.decode(new byte[]{}, 243), value);
        } else if (scene == 503) {
            value = String.valueOf(1);
            adClickInfoMap.put(StringDecoder.decode(new byte[]{}, 37), value);
        }

        // Cancelling under startTime here matches reportClickDetail, so every click path ends any
        // impression work still scheduled.
        adClickInfo.setDownloadState(clickResult).setSource(sourceAppend).setAdId(adId).setScene(1);
        AdReportUtil.report(ad, -1, adClickInfo, String.valueOf(AdSdkConstants.SDK_OWN), isShake, actionParam, -999);
        AdTimerManager.getInstance().cancel(startTime);
    }

    /**
     * Code 503 goes through launchClick with type and action 1 and also grants the reward; any
     * other code goes through openAdLanding with action type 2, which makes it a full click.
     * onAdClick fires in both cases.
     */
    public void clickAndReport(int x, int y, int clickProbability, AdModel ad, ClickType clickType) {
        boolean downX = AdCheckUtil2.isAutoDownload(ad);
        AdClickInfo adClickInfo = new AdClickInfo();
        if (clickProbability == 503) {
            adClickInfo.setX(x).setY(y).setOrigin(4).setType(1).setActionType(1).setClickType(clickType).setAutoDL(downX);
            launchClick(adClickInfo, false, clickProbability, clickCallback);
            grantRewardOnce();
        } else {
            adClickInfo.setX(x).setY(y).setOrigin(4).setType(2).setActionType(2).setClickType(clickType).setAutoDL(downX);
            openAdLanding(adClickInfo);
        }

        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }

    }

    /**
     * The first two arguments become the click's x and y, and the third is the dialog code. Code
     * 505 goes through launchClick and grants the reward; any other code opens the landing page.
     * Both use type and action 1.
     */
    public void clickAndPlay(int actionParamValue, int clickProbability, int i, AdModel ad, ClickType clickType) {
        boolean downX = AdCheckUtil2.isAutoDownload(ad);
        AdClickInfo adClickInfo = null;
        if (i == 505) {
            adClickInfo = new AdClickInfo();
            adClickInfo.setAutoDL(downX).setOrigin(4).setType(1).setActionType(1).setX(actionParamValue).setY(clickProbability).setClickType(clickType);
            launchClick(adClickInfo, false, i, clickCallback);
            grantRewardOnce();
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
        } else {
            adClickInfo = new AdClickInfo();
            adClickInfo.setAutoDL(downX).setOrigin(4).setType(1).setActionType(1).setX(actionParamValue).setY(clickProbability).setClickType(clickType);
            openAdLanding(adClickInfo);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }

        }

    }

    /**
     * A new dialog is built on each call; its callback pauses playback on show and resumes it on
     * dismiss.
     */
    private void showFeedbackDialog(int showShare) {
        if (ad == null) {
            return;
        }
        dialog = new AdFeedbackDialog(getContext(), ad, sourceAppend);
        if (dialogCallback != null) {
            dialog.setCallback(dialogCallback);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show(showShare);
        }

    }

    /**
     * Uses the last touch recorded by dispatchTouchEvent as the raw position and zero extra
     * offsets, and reports the click with scene -2.
     */
    private void openAdLanding(AdClickInfo adClickInfo) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adClickInfo.setSource(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setScene(1).setSourceType(sourceType)
                    .setRawX(touchX).setRawY(touchY).setExtraX(0D).setExtraY(0D).setFullClick(adClickInfo.actionType == 2);
            AdClickHandler.handleClick(context, ad, adClickInfo);
            sendClickEvent(adClickInfo, false, StringDecoder.decode(new byte[]{}, 233), -2);
        }
    }

    /**
     * The scene code given by the caller (503 or 505 from the end card) is passed to
     * sendClickEvent.
     */
    private void launchClick(AdClickInfo adClickInfo, boolean isShake, int isHotArea, AdClickHandler.AdLinkListener clickCallback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adClickInfo.setSource(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setScene(1).setSourceType(sourceType).setFullClick(adClickInfo.actionType == 2);
            AdClickHandler.handleClick(context, ad, adClickInfo, clickCallback);
            sendClickEvent(adClickInfo, isShake, "", isHotArea);

        }
    }

    /**
     * A non-empty end-card text with a player present reconfigures the player from the play limit
     * and attaches videoCallback before loading, so playback events start only after this.
     */
    private void bindAdInfo(AdModel adModel) {
        AdPlayLimit adPlayLimit = adModel.getPlayLimit();
        endCardText = "";
        if (adPlayLimit != null) {
            endCardText = adPlayLimit.getEndCardText();
            if (!TextUtils.isEmpty(endCardText) && videoView != null) {
                videoView.setDuration(adPlayLimit.getDuration());
                videoView.setVideoUrl(adPlayLimit.getVideoUrl());
                videoView.setMuted(muted);
                videoView.setCallback(videoCallback);
                videoView.resume();
                videoView.load();
            }
        }

        // Only style type 9 with end-card text keeps the reward type read from AdInfo.
        if (adModel.getStyleType() != 9 || TextUtils.isEmpty(endCardText)) {
            rewardType = 0;
        }
    }

    /**
     * bindAd passes null params, so sourceAppend keeps the value from bindAd. The player always
     * loops and follows muted; its URL and duration come from the play limit, or from the cover
     * URL and video duration when there is none.
     */
    private void applyAdParams(AdModel adModel, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View view = adContainer.getView();
        if (view instanceof IContainer) {
            ViewBase vauleBase = ((IContainer) view).getVirtualView();
            if (vauleBase != null) {
                endCardView = vauleBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 128));
                if (endCardView != null) {
                    endCardView.setVisibility(1);
                }
                playerController.bindViews(this, vauleBase);

                ViewBase vauleVB = vauleBase.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 133));
                if (vauleVB instanceof VideoPlayerView) {
                    videoView = (VideoPlayerView) vauleVB;
                    videoView.setAutoPlay(true);
                    AdPlayLimit adPlayLimit = adModel.getPlayLimit();
                    if (adPlayLimit != null) {
                        videoView.setDuration(adPlayLimit.getDuration());
                        videoView.setVideoUrl(adPlayLimit.getVideoUrl());
                    } else {
                        videoView.setVideoUrl(adModel.getCoverUrl());
                        videoView.setDuration(adModel.getVideoDuration());
                    }
                    if (!showPlayButton) {
                        videoView.setShowProgress(false);
                    }
                    videoView.setLooping(true);
                    videoView.setMuted(muted);
                }

                // The shake hint is shown only for material type 4; if either template icon path
                // is empty, both default paths are used, and its animation follows the mute state.
                boolean isShowHint = false;
                if (adModel.getMaterialType() == 4) {
                    isShowHint = true;
                }
                ViewBase shakeHint = vauleBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 126));
                if (shakeHint instanceof ShakeHintView) {
                    shakeHintView = (ShakeHintView) shakeHint;
                    if (isShowHint) {
                        String startIconPath = shakeHintView.getStartIconPath();
                        String endIconPath = shakeHintView.getEndIconPath();
                        if (com.vivo.advv.TextUtils.isEmpty(startIconPath) || com.vivo.advv.TextUtils.isEmpty(endIconPath)) {
                            startIconPath = StringDecoder.decode(new byte[]{}, 111);
                            endIconPath = StringDecryptor.decodeString(new byte[]{}, 83);
                        }
                        Bitmap startIcon = BitmapUtil.getBitmap(context, startIconPath);
                        Bitmap endIcon = BitmapUtil.getBitmap(context, endIconPath);
                        if (startIcon != null && endIcon != null) {
                            shakeHintView.setIcons(new Bitmap[]{startIcon, endIcon});
                        }
                        if (muted) {
                            shakeHintView.startAnimation();
                        } else {
                            shakeHintView.stopAnimation();
                        }
                    } else {
                        shakeHint.setVisibility(2);
                    }
                }
                // The header runs before the title views, so coverImage is known by the time
                // process checks it.
                bindEndCardHeader(vauleBase, adModel, context);
                bindCardTitleViews(vauleBase);
                bindInfoTexts(vauleBase, adModel);
                bindRatingViews(vauleBase, adModel, context);
                playerController.fillContent(context);
                ViewBase adInfoViewBase = vauleBase.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 243));
                if (adInfoViewBase instanceof ButtonView) {
                    adInfoView = (ButtonView) adInfoViewBase;
                    adInfoView.bindAdModel(adModel);
                }
                playerController.exposeButton();
                ViewBase cardViewBase = vauleBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 154));
                if (cardViewBase instanceof LottieNativeView) {
                    cardView = (LottieNativeView) cardViewBase;
                    cardId = cardView.getSource();
                    cardView.setClickHandler(this);
                    ViewBase touchableContainer = vauleBase.findViewBaseByName(StringDecryptor.decodeString(new byte[]{}, 9));
                    cardView.bindView(ad, touchableContainer);
                }
            }

            if (adContainer != null) {
                VafContext vafContext = adContainer.getVafContext();
                if (vafContext != null) {
                    // Registration, adding the view and bindAdInfo happen only with a VafContext,
                    // so without one the player is never given its callback.
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    bindAdInfo(adModel);
                }
            }
        }

    }

    /**
     * Marks the ad clicked and stops the card. Without a deep link the player is released, and
     * then a playable ad moves to its action view, a video ad opens the landing page and closes,
     * and any other ad shows the background image and reports. With a deep link, it opens the link
     * and closes without reward.
     */
    private void handleAdAction(AdModel adModel) {
        if (cardView != null) {
            cardView.stop();
        }

        clicked = true;
        if (TextUtils.isEmpty(adModel.getDeepLink())) {
            releasePlayer();
            if (playableAd) {
                updatePlaybackState(true, 2);
            } else if (adModel.isVideo()) {
                openLandingPage(true, 2);
                closeAd(true);
            } else {
                if (endCardView != null) {
                    endCardView.setVisibility(2);
                }

                playerController.showBackgroundImage();
                String source = sourceAppend;
                AdReportUtil.report(adModel, StringDecoder.decode(new byte[]{}, 188), source, "");

            }

        } else {
            releasePlayer();
            DeepLinkUtil.open(getContext(), adModel, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, false, "", -1, false);
            closeAdNoReward();
        }
    }

    @Override
    public void bindAd(AdModel ad, BackUrlInfo info, final String appendId, int triggerLandingPage, int offset) {
        // Fields are set before applyAdParams because that method and the controller read
        // sourceAppend, muted and the ad data.
        this.ad = ad;
        this.backUrlInfo = info;
        this.sourceAppend = appendId;
        this.adId = ad.getAdId();
        this.sourceType = triggerLandingPage;
        this.playableAd = AdFieldUtil.isPlayable(ad);
        if (ad != null) {
            AdInfo adInfo = ad.getAdInfo();
            if (adInfo != null && context != null) {
                // Ad info of type 1 with any subtype other than 1 gets a countdown panel; every
                // other case gets a plain panel, and both receive the ad data.
                if (ad.getAdInfo().getType() == 1 && adInfo.getSubType() != 1) {
                    endCardDialog = new CountdownPanel(context, ad.getVideoInfo());
                } else {
                    endCardDialog = new PlainPanel(context);
                }
                muted = ad.getAdInfo().isMutedByDefault();
            }
            if (this.endCardDialog != null) {
                this.endCardDialog.setAdData(ad);
            }
        }

        // Events are ignored until the player is prepared or fails.
        clearRunning();
        AdInfo info1 = ad.getAdInfo();
        if (info1 != null) {
            // Bit 3 of the display flags selects the end-card path in handleVideoEnd.
            if (DeepLinkUtil.getBit(info1.getDisplayFlags(), 3) == 1) {
                useEndCard = true;
            } else {
                useEndCard = false;
            }
            triggerPercent = info1.getTriggerPercent();
            checkInterval = info1.getCheckInterval();
            info1.getPreload();
            rewardDuration = info1.getRewardDuration();
            endCardDelay = info1.getEndCardDelay();
            showPlayButton = info1.isShowPlayButton();
            rewardType = info1.getRewardType();
            muted = info1.isMutedByDefault();
        }
        playerController.setAdData(ad, appendId, info, triggerLandingPage, offset);
        applyAdParams(ad, null, context);
        playerController.setVideoMuted(playableAd);
        playerController.setVideoAutoPlay(horizontalAd);
        playerController.setVideoLooping(muted);

        if (videoView != null) {
            videoView.setMuted(muted);
        }

        // A refresh enables the skip path and marks a pending click. A finished page clears the
        // pending click for horizontal ads, and for the others marks the end card shown and
        // reports it once. Download clicks are reported only for horizontal ads.
        playerController.setVideoListener(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onRefresh() {
                pendingClick = true;
                skipEnabled = true;
            }

            @Override
            public void onLoadError() {

            }

            @Override
            public void onPageFinished(String s) {
                if (horizontalAd) {
                    pendingClick = false;
                } else {
                    endCardShown = true;
                    if (!reported) {
                        String dName = StringDecoder.decode(new byte[]{}, 93);
                        AdReportUtil.report(RewardVideoAdView.this.ad, dName, appendId, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onDownloadClick(int i, boolean b, ClickType clickType) {
                if (horizontalAd) {
                    // No position exists here, so -999 fills the coordinates, with origin 6 and
                    // action type 1.
                    AdClickInfo adClickInfo = new AdClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999).setExtraY(0D).setExtraX(0D).setOrigin(6).setActionType(1).setClickType(clickType);
                    sendClickEvent(adClickInfo, false, "", -1);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }
            }
        });
        playerController.showActionText();
    }
}
