/*
 * Puts a platform VideoView and a horizontal progress bar into one FrameLayout that serves as the
 * native view of a virtual-view node. Url, duration, auto play, looping and mute are set first,
 * then load() hands the url to the VideoView. Once the player is prepared, the view keeps its
 * MediaPlayer so that looping and volume can be changed later, and starts playing if auto play is
 * on. While the video plays, a main-thread runnable re-posts itself every 250 ms to move the bar,
 * add to the played time and report progress; pause, completion, error and stop remove it. The
 * started, paused, ended and failed flags decide which callbacks fire, so each start or end is
 * reported once.
 */
package com.vivo.mobilead.unified.base.virtual.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.VideoCallback;

/**
 * A virtual video view of an ad template, played by the platform's video view; tells its callback what the
 * video does, with its progress every quarter second.
 */
public class VideoPlayerView extends NativeViewBase {
    /**
     * Period of the progress runnable: four ticks per second.
     */
    private static final long TICK_MS = 250L;

    private final FrameLayout mNative;
    private final VideoView videoView;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoCallback callback;
    private MediaPlayer mediaPlayer;
    private String videoUrl;
    private int durationSec;
    private boolean autoPlay;
    private boolean looping;
    private boolean muted;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean failed;
    private boolean ended;
    /**
     * Holds a position in ms, not a count. It is also the position that getPosition returns before
     * the player is prepared.
     */
    private long tickCount;
    /**
     * Adds up only forward steps between ticks. Ticks at 1000 and 1250 add 250; a seek back to 200
     * adds nothing, and the next tick measures from 200.
     */
    private long playedMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // When it returns here the runnable does not re-post, so the chain stays stopped until
            // start or play posts it again.
            if (failed || !videoView.isPlaying()) {
                return;
            }
            long position = videoView.getCurrentPosition();
            // Only forward movement counts as played time, so seeking back or looping never lowers
            // the total.
            if (position > tickCount) {
                playedMs += position - tickCount;
            }
            tickCount = position;
            // A max of at least 1 keeps the bar's range non-empty while the length is unknown and
            // no duration was given (getDuration then returns 0).
            progressBar.setMax(Math.max(1, getDuration()));
            progressBar.setProgress((int) position);
            if (callback != null) {
                callback.onProgress(position, getDuration());
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public VideoPlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new FrameLayout(context.forViewConstruction());
        videoView = new VideoView(context.forViewConstruction());
        mNative.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressBar = new ProgressBar(context.forViewConstruction(), null, android.R.attr.progressBarStyleHorizontal);
        mNative.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        __mNative = mNative;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                prepared = true;
                // Looping and mute may have been set before the MediaPlayer existed; they sit in
                // the fields and are applied here.
                mp.setLooping(looping);
                applyVolume();
                if (callback != null) {
                    callback.onPrepared();
                }
                // prepared is already true at this point, so this start reports onVideoStart.
                if (autoPlay) {
                    start();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                // Marks the end so that a later stop() does not report onPlayEnd a second time.
                ended = true;
                if (callback != null) {
                    callback.onVideoCompletion();
                    callback.onPlayEnd();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // After markError, start, play and resume do nothing until load() clears failed.
                markError();
                if (callback != null) {
                    callback.onError(what, extra, "");
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback != null && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                        || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                    // Buffering start is sent as 0 and buffering end as 1; other info codes are
                    // ignored and left unhandled.
                    callback.onBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_END ? 1 : 0);
                }
                return false;
            }
        });
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    /** The video's length in seconds, until the player knows it. */
    public void setDuration(int seconds) {
        this.durationSec = seconds;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Applies the change at once if prepared; before that, onPrepared applies the stored
        // value.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public void setShowProgress(boolean show) {
        progressBar.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Full volume or silence on both channels; with no player yet this does nothing.
     */
    private void applyVolume() {
        if (mediaPlayer != null) {
            try {
                float volume = muted ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // the player is gone: nothing to set
            }
        }
    }

    /** Hands the video's url to the player (it starts once ready when auto play is on). */
    public void load() {
        // An empty url changes nothing, not even the flags.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Resets the flags so a new url can play and report its start again.
        failed = false;
        prepared = false;
        started = false;
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    /** Starts (or goes on with) the video; the first start is told as the video's start. */
    public void start() {
        if (failed) {
            return;
        }
        paused = false;
        ended = false;
        videoView.start();
        // Removing before posting keeps a single tick chain pending even when start is called
        // twice.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
        // The start is reported only once per load and only once prepared; a start before
        // preparation leaves started false.
        if (!started && prepared) {
            started = true;
            if (callback != null) {
                callback.onVideoStart();
            }
        }
    }

    /** Makes sure the video plays (without telling a new start). */
    public void play() {
        // Unlike start, this leaves paused and started as they are and sends no callback.
        if (!videoView.isPlaying() && !failed) {
            ended = false;
            videoView.start();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        // Only a playing video is paused, so paused becomes true only when something was really
        // paused.
        if (videoView.isPlaying()) {
            videoView.pause();
            paused = true;
            handler.removeCallbacks(tick);
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    public void resume() {
        // A paused video resumes and reports onVideoResume; one that never started gets its first
        // start instead.
        if (paused && !failed) {
            start();
            if (callback != null) {
                callback.onVideoResume();
            }
        } else if (!started) {
            start();
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        // A video that already ended has had onPlayEnd from the completion listener, so it is not
        // reported again.
        if (started && !ended && callback != null) {
            callback.onPlayEnd();
        }
        // With started and prepared cleared, the next load and start report onVideoStart afresh.
        started = false;
        prepared = false;
        videoView.stopPlayback();
    }

    public void seekTo(long position) {
        // The position in ms is cast to int for the VideoView.
        videoView.seekTo((int) position);
    }

    /** The video failed: it stops telling progress. */
    public void markError() {
        failed = true;
        handler.removeCallbacks(tick);
    }

    /** The position (ms) at the last progress tick. */
    public long getTickCount() {
        return tickCount;
    }

    /** The current position in ms. */
    public int getPosition() {
        // Before preparation the player cannot be asked, so the last tick's position stands in.
        return prepared ? videoView.getCurrentPosition() : (int) tickCount;
    }

    /** The video's length in ms (the given length until the player knows it). */
    public int getDuration() {
        // With the player reporting 15000, that is returned; before preparation, setDuration(15)
        // gives 15 * 1000 = 15000, and with no duration set the result is 0.
        int duration = prepared ? videoView.getDuration() : -1;
        return duration > 0 ? duration : durationSec * 1000;
    }

    /** How long the video has played, in ms. */
    public long getPlayedDuration() {
        return playedMs;
    }
}
