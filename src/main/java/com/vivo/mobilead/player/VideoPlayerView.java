/*
 * Shows a video ad as a still image and simulates playback over it. setDataSource loads the first
 * material image, and once it arrives, onPlayStart and a one-second scheduled timer drive progress
 * callbacks until the counted position reaches the ad's video duration. State lives in playState
 * and in position, which advances 1000 ms per tick. Pause, resume and focus changes move between
 * states and stop or restart the timer, while completion reports the play and calls reset. Timer
 * ticks run on a worker thread and hand callbacks and view changes to the main-thread handler.
 */
package com.vivo.mobilead.player;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdImageView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView {
    private static final String TAG = VideoPlayerView.class.getSimpleName();
    /**
     * Simulated playback position in milliseconds; it grows by 1000 per tick and is compared for
     * exact equality with durationMs to detect completion.
     */
    private int position;
    // 播放状态：1 初始，4 开始，5 暂停，6 恢复，10 完成，11 结束
    private int playState = 1;
    /**
     * Fallback value returned by getDuration when there is no ad info; getDuration overwrites it
     * with the ad's duration in seconds whenever ad info exists.
     */
    private int defaultDurationSeconds = 15;
    private int durationMs;
    private int bufferedDurationMs;
    private VideoCallback mediaCallback;
    /**
     * Single-thread executor behind the progress timer; null means no timer is running, which
     * startProgressTimer checks before creating one.
     */
    private ScheduledExecutorService scheduler;
    private AdImageView imageView;
    private float touchDownY;
    /**
     * Bound to the main looper so UI changes and callbacks issued from the timer thread run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ReportData reportData;
    private AdModel adData;
    private long lastPosition;
    // 焦点变化时是否需要恢复播放，焦点变化时，如果视频时暂停的，则不需要主动恢复，其它情况均需要恢复
    private boolean resumeOnFocus = true;


    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    @Override
    public void initViews() {
        // The image fills the view and forwards ad-widget clicks to this view's performClick, so
        // click handling set on the player also covers taps on the image.
        imageView = new AdImageView(getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                performClick();
            }
        });
        this.addView(imageView);
        this.setBackgroundColor(0xff000000);
        reportData = new ReportData();
        onViewsInitialized();
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    @Override
    public void setOnTouchListenerIntercept(boolean intercept) {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where the finger went down so ACTION_UP can measure vertical
                        // travel.
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float moveY = event.getY();
                        // When intercept is false, an up event that moved more than 5 dp
                        // vertically is consumed, so a scroll is not treated as a tap; at density
                        // 3 the threshold is 15 px, so a down at y=100 and up at y=130 returns
                        // true.
                        if(!intercept) {
                            if (Math.abs(moveY - touchDownY) > DensityUtils.dp2px(getContext(), 5f)) {
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void setDataSource(AdModel adData) {
        this.adData = adData;
        String url = "";
        AdMaterial material = adData.getMaterial();
        // Only the first image is used; a missing material or empty image list leaves url empty,
        // so nothing loads and no prepare or start callback fires.
        if(material != null && material.getImages() != null && material.getImages().size() > 0) {
            url = (String) material.getImages().get(0);
        }
        if(!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
                    // Playback starts only after the image arrives. startProgressTimer here starts
                    // the timer at once, and the later call inside onPlayStart's posted task finds
                    // scheduler set and returns.
                    imageView.setImageBitmap(bitmap);
                    if(mediaCallback != null) {
                        mediaCallback.onPrepared();
                    }
                    onPlayStart();
                    startProgressTimer();
                }

                @Override
                public void onFailed(VivoAdError error) {
                    String msg = StringDecoder.decode(new byte[] {}, 150) + error.getErrorMsg();
                    LogUtil.error(StringDecoder.decode(new byte[] {}, 34), msg);
                    if(mediaCallback != null) {
                        // A failed image load is passed on as an error with a fixed code and the
                        // loader's message, and playback never starts.
                        mediaCallback.onError(40214, 0, error.getErrorMsg());
                    }
                }
            });
        }

        AdInfo info = adData.getAdInfo();
        if(info != null) {
            // duration 单位是：秒
            this.durationMs = info.getVideoDuration() * 1000;

            this.bufferedDurationMs = info.getBufferedDuration();
            // Buffered duration is raised to at least durationMs, e.g. 5000 with a 15000 duration
            // becomes 15000.
            if (this.bufferedDurationMs < this.durationMs) {
                this.bufferedDurationMs = this.durationMs;
            }
        }
    }

    /**
     * 开始播放前预处理状态
     */
    public void onPlayStart() {
        // Posted to the main thread because it changes views; state 4 makes isPlaying true and
        // lets pauseVideo act.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }

                    playState = 4;

                    // 隐藏封面图
                    cover.setVisibility(GONE);

                    setKeepScreenOn(true);
                    startProgressTimer();

                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[] {}, 214), "" + e.getMessage());
                }
            }
        });
    }

    /**
     * 播放完成
     */
    public void onPlayCompleted() {
        // State 10 lasts only until reset below sets 11, after which pause and resume do nothing
        // until onPlayStart runs again.
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        reportData.completed = 1;
        // Reports the play with the completed flag set to 1 and the values held in reportData.
        AdReportUtil.reportVideoPlay(reportData.adItem, reportData.source, reportData.scene, reportData.requestId, 1, reportData.playDuration, reportData.playMode, reportData.extra, null);
        reset();
    }

    /**
     * 开始进度监听计时器
     */
    public void startProgressTimer() {
        // Keeps one timer per playback. setDataSource and onPlayStart both call this, and the
        // second call returns here.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Fixed-rate ticks start with no delay, so the first progress callback reports 0 at once.
        // For a 15 s ad, ticks report 0 through 14000, and the tick that finds position at 15000
        // posts completion instead.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (scheduler == null || scheduler.isShutdown()) {
                    // 如果线程已经停了，直接重置
                    reset();
                }

                // durationMs is always whole seconds times 1000, so the 1000 ms steps from 0 land
                // on it exactly.
                if (position == durationMs) {
                    // 已经渲染完成
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayCompleted();
                            handler.removeCallbacks(this);
                        }
                    });
                } else {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                mediaCallback.onProgress(position, getDuration());
                                // Advances only when a callback is set, and only after reporting
                                // the current value, so the callback sees 0, 1000, 2000 and so on.
                                position += 1000;
                            }
                        }
                    });
                }

            }
            // 每隔1s执行一次
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 结束进度监听计时器
     */
    public void stopProgressTimer() {
        try {
            if (scheduler != null) {
                // shutdownNow stops further ticks; clearing the field lets a later
                // startProgressTimer create a fresh executor.
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus resumes only if the video was playing when focus was lost.
        if(hasWindowFocus) {
            if(resumeOnFocus) {
                resumeVideo();
            }
        } else {
            // Recorded before pausing so the flag reflects the play state at the moment focus was
            // lost.
            resumeOnFocus = isPlaying();
            pauseVideo();
        }
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int)lastPosition;
    }

    @Override
    public int getDuration() {
        // With ad info, returns the ad's seconds times 1000 and stores the seconds in
        // defaultDurationSeconds; otherwise returns defaultDurationSeconds as stored.
        if(adData != null && adData.getAdInfo() != null) {
            AdInfo info = adData.getAdInfo();
            defaultDurationSeconds = info.getVideoDuration();
            return defaultDurationSeconds * 1000;
        }
        return defaultDurationSeconds;
    }

    @Override
    public void setMediaCallback(VideoCallback videoCallback) {
        this.mediaCallback = videoCallback;
    }

    @Override
    public void pauseVideo() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Pausing acts only from start (4) or resume (6); stopping the timer freezes
                    // position at its current value.
                    if (playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }

                        cover.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);

                        stopProgressTimer();

                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[] {}, 134), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void reset() {
        // Clears lastPosition, stops the timer and marks the play ended through hideCover.
        lastPosition = 0;
        stopProgressTimer();
        hideCover();
    }

    @Override
    public void resumeVideo() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {

                    // Resume acts only from the paused state 5; the restarted timer ticks at once
                    // and keeps counting from the frozen position.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }

                        cover.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);

                        startProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decodeString(new byte[] {}, 133), "" + e.getMessage());
                }
            }
        });
    }

    public boolean isPlaying() {
        // Started (4) and resumed (6) count as playing; initial, paused, completed and ended
        // states do not.
        return playState == 4 || playState == 6;
    }

    /**
     * 隐藏封面图
     */
    private void hideCover() {
        try {
            // The ended state is set on the calling thread immediately, while the view changes are
            // posted to the main thread.
            playState = 11;
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    cover.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });

        } catch (Exception e) {
            LogUtil.error(TAG, "" + e.getMessage());
        }
    }
}
