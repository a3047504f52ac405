/*
 * Loads native ads through the ad SDK and registers their views for tracking, keeping per-ad state
 * in SparseArrays keyed by AdRequest ad id. loadAD, possibly after a delay, creates a VivoNativeAd
 * whose NativeAdLoadListener fills mNativeBeans. The consumer later triggers registerView through
 * AdRegisterListener, which wraps the ad view in the SDK container and, for video, remembers the
 * one NativeVideoView being played. closeMsg, clearTimeOutAd and the lifecycle methods pause,
 * resume or release that video and drop cached entries.
 */
package ad.floatIcon.manager;

import ad.control.AdManager;
import ad.control.AdRequest;
import ad.view.NativeAdData;
import ad.view.scan.VivoAdInitializer;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.ui.toast.ToastViews;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.bsbshr.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
    private static final String TAG = null;

    /**
     * Package-private so the listener classes in this package can add and remove entries directly;
     * keyed by ad id.
     */
    SparseArray<NativeAdData> mNativeBeans = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();

    //qq的视频特殊这里做标记
    public boolean isQQVideo;
    /**
     * Set at registration; only a resume of this same activity resumes the tracked video.
     */
    private Activity currentActivity;
    /**
     * Only one video is tracked; a later video registration replaces it.
     */
    private NativeVideoView tVideoView;
    /**
     * Holds requests only for video ads registered with a media view; entries are dropped in
     * clearTimeOutAd.
     */
    private SparseArray<AdRequest> msgParams = new SparseArray<>();
    /**
     * Makes the startup delay in loadAD apply to the first load only.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    /**
     * Registers application-wide lifecycle callbacks, of which only onActivityResumed acts,
     * resuming video when the registering activity returns.
     */
    public NativeAdManager() {
        SdkCore.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Wraps the consumer's ad view in a VivoNativeAdContainer and registers that container with
     * the response; requires getData to hold the NativeResponse stored at load time.
     */
    final void registerView(final ViewGroup nativeView, List<View> view, AdRequest adRequest, ViewGroup.LayoutParams param, NativeAdData nativeAdData) {
        final NativeResponse nativeResponse;
        nativeResponse = (NativeResponse) nativeAdData.getData();

        if (nativeResponse == null) {
            adRequest.onRegisterFailed(StringDecoder.decode(new byte[]{}, 164), StringDecryptor.decode(new byte[]{}, 47), "", "");

            return;
        }

        currentActivity = AdManager.getInstance().getCurrentActivity();
        VivoNativeAdContainer adContainer = new VivoNativeAdContainer(SdkCore.getInstance().getApplication());
        // An attached view is swapped out of its parent and placed inside the container, while a
        // detached view keeps its place and instead has its children moved into the container.
        ViewGroup viewParent = (ViewGroup) nativeView.getParent();

        if (viewParent != null) {
            // Falls back to the view's own params, so the container occupies the same slot the
            // view had.
            if (param == null) {
                param = nativeView.getLayoutParams();
            }
            viewParent.removeView(nativeView);
            viewParent.addView(adContainer, param);
            adContainer.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Children and their params are recorded first, because removing children while
            // indexing them would shift positions and skip every other one.
            List<View> views = new ArrayList<>();
            List<ViewGroup.LayoutParams> params = new ArrayList<>();
            for (int i = 0; i < nativeView.getChildCount(); i++) {
                views.add(nativeView.getChildAt(i));
                params.add(nativeView.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < views.size(); i++) {
                try {
                    View child = views.get(i);
                    nativeView.removeView(child);
                    adContainer.addView(child, params.get(i));
                } catch (Exception e) {
                    DebugLog.debug(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 231) + e.getMessage());
                }
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            nativeView.addView(adContainer, layoutParams);
        }

        // Only the video render type registers a media view; other types, or a video type without
        // a media view, register the container alone.
        if (nativeAdData.getRenderType() == StringDecoder.decode(new byte[]{}, 194)) {
            NativeVideoView videoView = (NativeVideoView) nativeAdData.getMediaView();
            if (videoView != null) {
                tVideoView = videoView;
                // This listener runs once: after the first layout it removes itself and sets
                // isQQVideo from the class name of the container's first child, which onResume
                // uses to decide whether to pause before starting.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View sIcon = adContainer.findViewById(R.id.s_s);
                        if (adContainer.getChildCount() > 0 && sIcon != null) {
                            if (((ViewGroup) adContainer.getChildAt(0)).getClass().getName().contains(StringDecryptor.decode(new byte[]{}, 37))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(adRequest.getAdId(), adRequest);
                nativeResponse.registerView(adContainer, adContainer, videoView);
            } else {
                nativeResponse.registerView(adContainer, adContainer);
            }
        } else {
            nativeResponse.registerView(adContainer, adContainer);
        }
    }

    /**
     * Drops every cached entry for a timed-out request; the view is released before its map entry
     * is removed because the release needs the looked-up view.
     */
    public void clearTimeOutAd(AdRequest adRequest) {
        int adId = adRequest.getAdId();

        mNativeBeans.remove(adId);
        msgParams.remove(adId);

        ToastViews.release(mNativeViews.get(adId));
        mNativeViews.remove(adRequest.getAdId());
    }

    /**
     * The argument is not used; any tracked video is paused, released and forgotten, and isQQVideo
     * is reset either way.
     */
    public void closeMsg(AdRequest adReqst) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 75));
        }
        isQQVideo = false;
    }

    /**
     * The first load waits until 3000 ms have passed since SDK init: for example, an init 1200 ms
     * ago posts the load after 1800 ms, while an elapsed time of 0 or less, or 3000 ms or more,
     * loads at once.
     */
    public void loadAD(final AdRequest adRequest) {
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 184), StringDecryptor.decode(new byte[]{}, 239) + adRequest.getAdId() + StringDecoder.decode(new byte[]{}, 10) + adRequest.getAdType());
        if (isFirstTime) {
            DebugLog.debugTraced(StringDecryptor.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 204));
            // Cleared before the timing check, so later calls load immediately even if the first
            // one was not delayed.
            isFirstTime = false;
            long mInitTime = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if (mInitTime < 3000 && mInitTime > 0) {
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.debugTraced(StringDecryptor.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 44));
                        loadNativeAD(adRequest);
                    }
                }, 3000 - mInitTime);
                return;
            }
        }
        loadNativeAD(adRequest);
    }

    public void loadNativeAD(final AdRequest adRequest) {
        // When this request parameter equals the fixed value, the load is skipped silently and the
        // request gets no failure callback.
        String secureSwitch = adRequest.getParam(StringDecryptor.decode(new byte[]{}, 78));
        if (TextUtils.equals(secureSwitch, StringDecryptor.decode(new byte[]{}, 146))) {
            return;
        }

        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 112), StringDecryptor.decode(new byte[]{}, 89) + adRequest.getAdId() + StringDecryptor.decode(new byte[]{}, 240) + adRequest.getAdType());
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adRequest.getPosId());
        // Each load gets a fresh listener bound to this manager and the request, and the SDK ad is
        // built on the current top activity.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(SdkCore.getInstance().getTopActivity(), builder.build(), new NativeAdLoadListener(this, adRequest));

        vivoNativeAd.loadAd();
    }

    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 128));
            tVideoView.pause();
        }
    }

    /**
     * A non-QQ video is paused first and then started, while a QQ video is started directly; any
     * playback error is only printed.
     */
    public void onResume() {
        if (tVideoView != null) {
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 205), StringDecryptor.decode(new byte[]{}, 64) + isQQVideo);
            try {
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
