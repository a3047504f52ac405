/*
 * Renders one video from a MediaPlayer into this TextureView's Surface and keeps playback, layout
 * and reporting in step with XML attributes and animated values. readAttributes fills the fields
 * and AnimatedValues first. onSurfaceTextureAvailable then calls setSourceUrl, and prepareSource
 * builds a fresh player and calls prepareAsync. onPrepared then starts playback or parks the
 * player at position 0. startPlayback and pausePlayback write "<name>.play" into host.variables,
 * notify host.soundPlayer and, when reporting is on, send scene events through host.bridge, with
 * progressHandler posting periodic progress. The flags shouldPlay, attached, prepared and surface
 * are shared by every entry point and decide whether a call starts, resumes, rebuilds or does
 * nothing.
 */
package app.media.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import app.ui.expression.AnimatedValue;
import app.ui.expression.ExtendParser;
import animation.AnimationConfig;
import app.callback3.SoundPlayer;

/**
 * Plays one video on a TextureView inside a VideoElement, driven by XML attributes and animated
 * values. Playback starts only when shouldPlay, attached, visibility 1 and a surface all hold.
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, AnimatedValue.IndexListener {

    /**
     * Set from the player in onPrepared and passed to every bridge event; it stays 0 until the
     * first prepare completes.
     */
    public int duration;
    public MediaPlayer mediaPlayer;
    public String sceneId;
    /**
     * Stays -1 until a scenetype attribute or configure supplies a value.
     */
    public int sceneType = -1;
    /**
     * Gates every bridge call; setReportFlag makes it true only when sceneId is non-empty and the
     * report attribute is exactly "1".
     */
    public boolean reportEnabled = false;
    /**
     * Rebuilt by parseExtras from a JSON object; every value is stored as a string.
     */
    public Map extras;
    public AnimationConfig host;
    public boolean shouldPlay;
    /**
     * Toggled by onAttach and onDetach; the delayed release in releasePlayerDelayed only frees the
     * player if this is still false when it runs.
     */
    public boolean attached;
    public Surface surface;
    /**
     * True only between onPrepared and a release or surface destruction; startPlayback and
     * pausePlayback do nothing while it is false.
     */
    public boolean prepared;
    /**
     * Set by reportEnd so that a later pause does not send a timed event for a finished video;
     * scheduleProgress clears it.
     */
    public boolean ended = false;
    public boolean audioFocusEnabled = false;
    /**
     * Runs on the main looper. Message 0 sends one progress report and reposts itself every
     * host.progressInterval ms while a player exists and shouldPlay holds.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        reportProgress();
                        if (mediaPlayer != null && shouldPlay) {
                            // The repost comes after reportProgress, so a throw there stops the
                            // loop silently until scheduleProgress starts it again.
                            sendEmptyMessageDelayed(0, host.progressInterval);
                        }
                    } catch (Throwable e) {
                    }
                    break;
            }
        }
    };
    public boolean looping;
    public String scaleType;
    public String elementName;
    public AudioManager audioManager; //音频管理类
    /**
     * Set when a focus request is made, not when it is granted, so abandonAudioFocus also runs
     * after a refused request.
     */
    public boolean audioFocusHeld;
    /**
     * Starts at 0, and at 0 requestAudioFocus returns without asking for focus.
     */
    public float volume = .0f;
    /**
     * Sampled once in the constructor. When true it blocks focus requests and makes onPrepared
     * start the player silent.
     */
    public boolean musicActive;
    public boolean muted = false;
    /**
     * Chooses the data-source path in prepareSource, skips the basePath prefix and skips the
     * rewind in onPrepared.
     */
    public boolean isLive;
    /**
     * Created only in readAttributes; onMeasure and the visibility methods dereference them, so
     * readAttributes must run before layout or visibility changes.
     */
    public AnimatedValue widthProperty;
    public AnimatedValue heightProperty;
    public AnimatedValue xProperty;
    public AnimatedValue yProperty;
    public AnimatedValue visibilityProperty;
    public RenderStartListener callback;

    public VideoTextureView(AnimationConfig host, RenderStartListener callback) {
        super(host.context);
        this.host = host;
        // Registering itself is what lets onSurfaceTextureAvailable trigger the first preparation
        // once the surface exists.
        this.setSurfaceTextureListener(this);
        audioManager = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
        // If the service lookup returns null, musicActive stays false.
        if (audioManager != null)
            musicActive = audioManager.isMusicActive();

        this.callback = callback;
    }

    /**
     * Calls AudioSystem.isStreamActive(stream, 0) by reflection because it is not part of the
     * public SDK. Any failure, such as a missing class or method or a refused invocation, prints
     * the trace and returns false.
     */
    public static boolean isStreamActive(int stream) {

        boolean isActive = false;
        try {
            Class audioSystem = Class.forName("android.media.AudioSystem");
            if (audioSystem != null) {
                Method isStreamActive = audioSystem.getDeclaredMethod("isStreamActive", new Class[]{int.class, int.class});
                if (isStreamActive != null) {
                    isActive = (Boolean) isStreamActive.invoke(null, stream, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isActive;
    }

    /**
     * Declines when volume is 0, when music was already active at construction, or when the alarm
     * stream is playing. Otherwise it asks for transient focus on the music stream and returns
     * true only when the manager's result equals 1.
     */
    public final boolean requestAudioFocus() {
        if (volume == 0 || musicActive || isStreamActive(AudioManager.STREAM_ALARM))
            return false;

        if (audioFocusListener != null) {
            audioFocusHeld = true;
            return 1 == audioManager.requestAudioFocus(audioFocusListener,
                    //STREAM_MUSIC 音乐回放即媒体音量
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        return false;
    }

    public final boolean abandonAudioFocus() {

        // The held flag is cleared before the call, so a second call returns false without
        // touching the manager.
        if (audioFocusHeld && audioFocusListener != null) {
            audioFocusHeld = false;
            return 1 == audioManager.abandonAudioFocus(audioFocusListener);
        }

        return false;
    }

    /**
     * Every transient loss, permanent loss, MAY_DUCK gain or EXCLUSIVE gain mutes through
     * setVolume(0). Plain GAIN and GAIN_TRANSIENT restore volume 1, not the value read from the
     * sound attribute. setVolume still forces 0 while muted, and other codes are ignored.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                    setVolume(0f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:

                    setVolume(0f);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:

                    setVolume(1f);
                    break;
            }
        }
    };

    /**
     * The Surface is released at once, while the player release is deferred and conditional.
     */
    public void releaseSurface() {
        try {
            releasePlayerDelayed();
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * reportPause runs before mediaPlayer.pause so its timed event still reads the live playback
     * position.
     */
    public final void pausePlayback() {
        try {
            if (mediaPlayer != null && prepared) {//已经初始化
                reportPause();
                if (audioFocusEnabled)
                    abandonAudioFocus();
                mediaPlayer.pause();
                if (elementName != null)
                    host.variables.setValue(elementName + ".play", "0");
                mediaPlayer.getCurrentPosition();
                mediaPlayer.getDuration();

                SoundPlayer soundPlayer = host.soundPlayer;
                if (soundPlayer != null) {
                    soundPlayer.onPause(elementName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of the focus request is ignored, so playback starts whether or not focus is
     * granted. scheduleProgress then restarts the progress loop.
     */
    public final void startPlayback() {
        try {
            if (mediaPlayer != null && prepared) {//已经初始化
                if (audioFocusEnabled)
                    requestAudioFocus();
                mediaPlayer.start();
                if (elementName != null)
                    host.variables.setValue(elementName + ".play", "1");
                SoundPlayer soundPlayer = host.soundPlayer;
                if (soundPlayer != null) {
                    soundPlayer.onPlay(elementName);
                }
                scheduleProgress();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing prepared first turns startPlayback and pausePlayback into no-ops straight away. The
     * parent must be a VideoElement; any other parent throws, and the throw is caught and printed.
     * The release waits 10 ms on the view's handler and is skipped if the view is attached again
     * by then. With no handler, which happens when the view is off-window, nothing is scheduled.
     */
    public final void releasePlayerDelayed() {
        try {
            if (mediaPlayer != null) {
                prepared = false;
                //重绘
                ((VideoElement) getParent()).invalidate();
                Handler handler = this.getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                if (!attached) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }
                        }
                    }, 10L);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless reporting is on. It sends the start event, then removes any pending tick
     * before posting a new one, so repeated starts never run two progress loops.
     */
    public final void scheduleProgress() {
        try {
            if (reportEnabled) {
                ended = false;
                host.bridge.onEvent(sceneId, sceneType, duration, extras);
                progressHandler.removeMessages(0);
                progressHandler.sendEmptyMessageDelayed(0, host.progressInterval);
            }
        } catch (Throwable e) {
        }
    }

    public final void reportProgress() {
        if (reportEnabled && mediaPlayer != null) {
            host.bridge.onTrack(sceneId, sceneType, mediaPlayer.getCurrentPosition(), duration, extras);
        }
    }

    /**
     * The loop is stopped even when reporting is off. After reportEnd no timed event follows,
     * because a completed video has nothing left to time.
     */
    public final void reportPause() {
        try {
            progressHandler.removeCallbacksAndMessages(null);
            if (ended) {
                return;
            }

            if (reportEnabled && mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                host.bridge.onEventTimed(sceneId, sceneType, currentPosition, duration, extras);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Called from the completion listener when not looping. It reports duration as both the
     * position and the length.
     */
    public final void reportEnd() {
        progressHandler.removeCallbacksAndMessages(null);
        ended = true;
        if (reportEnabled) {
            host.bridge.onReport(sceneId, sceneType, duration, duration, extras);
        }
    }

    /**
     * Acts only when visibility is exactly 0; a fractional value such as 0.5 leaves the view
     * unchanged.
     */
    public final void showVideo() {
        if (visibilityProperty.getValue() == 0) {
            visibilityProperty.setValue(1.0f);
            this.setVisibility(View.VISIBLE);
            if (shouldPlay && attached) {
                startPlayback();
            }
        }
    }

    /**
     * Pauses the player directly rather than through pausePlayback, so the .play variable, the
     * sound player and the bridge are not told about the pause.
     */
    public final void hideVideo() {

        if (visibilityProperty.getValue() == 1) {
            visibilityProperty.setValue(0.0f);
            this.setVisibility(View.INVISIBLE);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }
        }
    }

    /**
     * Any visibility value other than exactly 1 counts as hidden and switches to shown.
     */
    public final void toggleVisibility() {

        if (visibilityProperty.getValue() == 1) {
            visibilityProperty.setValue(0.0f);
            this.setVisibility(View.INVISIBLE);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }
        } else {
            visibilityProperty.setValue(1.0f);
            this.setVisibility(View.VISIBLE);
            if (shouldPlay && attached) {
                startPlayback();
            }
        }
    }

    /**
     * Reads sceneId, so sceneId must be assigned first. With sceneId empty, a report value of "1"
     * still gives false.
     */
    public final void setReportFlag(String attributeValue) {
        this.reportEnabled = !TextUtils.isEmpty(sceneId) && "1".equals(attributeValue);
    }

    /**
     * Assigns sceneId before setReportFlag reads it. setSourceUrl prepares straight away when a
     * surface exists, whatever shouldPlay is, and onPrepared then decides whether to start.
     */
    public void configure(String src, int sceneType, String sceneId, String extend, String report) {
        this.sceneType = sceneType;
        this.sceneId = sceneId;
        parseExtras(extend);
        setReportFlag(report);
        setSourceUrl(src);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored and the animated size is truncated, so a width of 359.7
        // measures as 359.
        setMeasuredDimension((int) widthProperty.getValue(), (int)  heightProperty.getValue());
    }
    /**
     * Rebuilds the player when a delayed release has already freed it; otherwise it resumes the
     * existing player.
     */
    public void onAttach() {
        attached = true;
        if (shouldPlay && visibilityProperty.getValue() == 1) {
            if (mediaPlayer == null) {
                setSourceUrl(sourceUrl);
            } else {
                startPlayback();
            }
        }
    }

    /**
     * Order matters. The name must be read before the sound attribute, whose variable key uses it.
     * Position must be read before the translations below. The view must already sit in a VideoElement
     * parent.
     */
    public boolean readAttributes(XmlPullParser xml) {
        readNameAttribute(xml);
        readPositionAttributes(xml);
        readSizeAttributes(xml);
        readPlayAttribute(xml);
        readLoopingAttribute(xml);
        readSoundAttribute(xml);
        readSourceAttributes(xml);
        readScaleType(xml);
        readVisibilityAttribute(xml);
        readDefaultBitmap(xml);
        readAudioFocusAttribute(xml);
        readSceneAttributes(xml);

        ((ViewGroup) this.getParent()).setTranslationX(xProperty.getValue());//X坐标
        ((ViewGroup) this.getParent()).setTranslationY(yProperty.getValue());//Y坐标
        // Always returns true; attribute problems fall back to defaults inside each reader.
        return true;
    }

    public final void readSceneAttributes(XmlPullParser xml) {
        // sceneId must be set before setReportFlag runs on the next line.
        sceneId = xml.getAttributeValue(null, "scene");
        setReportFlag(xml.getAttributeValue(null, "report"));
        try {
            String type = xml.getAttributeValue(null, "scenetype");
            if (type != null) {
                // A non-numeric scenetype throws here, and the catch skips the extend handling
                // below.
                sceneType = Integer.parseInt(type);
            }
            String extend = xml.getAttributeValue(null, "extend");
            if (extend != null) {
                // parseExtras runs again whenever the parser reports a new value for the extend
                // expression.
                new ExtendParser(host, extend, new ExtendParser.ValueListener() {
                    @Override
                    public void onValueChanged(String v) {
                        parseExtras(v);
                    }
                });
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Earlier entries are always cleared, even for an empty input. Malformed JSON throws in the
     * JSONObject constructor before any put, so the map ends up empty. optString turns nested
     * values into strings, and empty keys are dropped.
     */
    public final void parseExtras(String v) {
        try {
            if (extras == null) {
                extras = new HashMap();
            }
            extras.clear();
            if (!TextUtils.isEmpty(v)) {
                JSONObject json = new JSONObject(v);
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        extras.put(key, json.optString(key));
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Hands the path to the parent VideoElement, which must already be the parent.
     */
    public final void readDefaultBitmap(XmlPullParser xml) {
        String defaultBitmap = xml.getAttributeValue(null, "defaultBitmap");
        if (defaultBitmap != null) {
            VideoElement pageView = (VideoElement) this.getParent();
            pageView.setFilePath(defaultBitmap);
        }

    }

    public final void readPlayAttribute(XmlPullParser xml) {
        String attributeValue = xml.getAttributeValue(null, "play");
        // A missing attribute means play. Any value other than a case-insensitive "true", for
        // example "yes", means do not play.
        shouldPlay = attributeValue != null ? Boolean.parseBoolean(attributeValue) : true;
    }

    public final void readScaleType(XmlPullParser xml) {
        scaleType = xml.getAttributeValue(null, "scaleType");
        if (scaleType == null) {
            // The size listener returns early for "fill". The fit modes are "fit_width" and
            // "fit_height".
            scaleType = "fill";
        }
    }

    public final void readPositionAttributes(XmlPullParser xml) {
        String xAttribute = xml.getAttributeValue(null, "x");
        String yAttribute = xml.getAttributeValue(null, "y");
        // X 坐标
        this.xProperty = new AnimatedValue(host, "x", xAttribute, 0, this, true);
        // Y 坐标
        this.yProperty = new AnimatedValue(host, "y", yAttribute, 0, this, true);
    }

    public final void readSizeAttributes(XmlPullParser xml) {
        String w = xml.getAttributeValue(null, "w");
        if (w == null) {
            w = xml.getAttributeValue(null, "width");
        }
        // The defaults are the shorter screen side for width and the longer for height. On a
        // 1080x2340 screen that gives 1080 by 2340, and with fixedAspect the height becomes
        // 1080*16/9 = 1920.
        float defaultWidth = Math.min(AnimationConfig.screenWidth, AnimationConfig.screenHeight);
        float defaultHeight = Math.max(AnimationConfig.screenWidth, AnimationConfig.screenHeight);
        if (host.fixedAspect) {
            defaultHeight = defaultWidth * 16 / 9;
        }
        //视频宽
        this.widthProperty = new AnimatedValue(host, "width", w, defaultWidth, null, true);
        String h = xml.getAttributeValue(null, "h");
        if (h == null) {
            h = xml.getAttributeValue(null, "height");
        }
        //视频高
        this.heightProperty = new AnimatedValue(host, "height", h, defaultHeight, null, true);
    }

    public final void readLoopingAttribute(XmlPullParser xml) {
        String looping = xml.getAttributeValue(null, "looping");
        if (looping != null) {
            this.looping = Boolean.parseBoolean(looping);
        }
        String loopingCount = xml.getAttributeValue(null, "count");
        // The presence of count always disables looping, whatever the looping attribute says.
        if (loopingCount != null) {
            this.looping = false;
        }
    }

    public final void readVisibilityAttribute(XmlPullParser xml) {
        String visibility = xml.getAttributeValue(null, "visibility");
        // Defaults to 1, so a video without a visibility attribute starts shown.
        visibilityProperty = new AnimatedValue(host, "visibility", visibility, 1, null, false);
    }

    public final void readNameAttribute(XmlPullParser xml) {
        this.elementName = xml.getAttributeValue(null, "name");
    }

    public final void readSoundAttribute(XmlPullParser xml) {
        String sound = xml.getAttributeValue(null, "sound");
        if (sound != null) {
            try {
                // An unparsable value gives 0. A missing value keeps the current volume, which is
                // 0 at first.
                volume = Float.parseFloat(sound);
            } catch (Exception ex) {
                this.volume = 0;
            }
        }
        host.variables.setValue(elementName + ".sound", "" + volume);
    }

    public final void readAudioFocusAttribute(XmlPullParser xml) {
        String audioFocus = xml.getAttributeValue(null, "audioFocus");
        if (audioFocus != null) {
            audioFocusEnabled = Boolean.parseBoolean(audioFocus);
        }
    }

    public String sourceUrl;

    /**
     * living is read before src because isLive decides whether host.basePath is prepended. A
     * missing src gives an empty source.
     */
    public final void readSourceAttributes(XmlPullParser xml) {
        String living = xml.getAttributeValue(null, "living");//直播
        if (living != null) isLive = Boolean.parseBoolean(living);
        String src = xml.getAttributeValue(null, "src");

        // Live sources use src as given. Others are prefixed with host.basePath.
        if (src == null) this.sourceUrl = "";
        else this.sourceUrl = isLive ? src : host.basePath + src;
    }

    /**
     * Does nothing when the state does not change. Without a surface only the flag changes, and
     * onSurfaceTextureAvailable acts on it later. With rewind, activating rebuilds the player from
     * the start, and deactivating pauses and then schedules the delayed release.
     */
    public void setActive(boolean active, boolean rewind) {
        if (shouldPlay != active) {
            shouldPlay = active;
            if (surface != null) {
                if (active) {
                    if (attached && visibilityProperty.getValue() == 1) {
                        if (rewind) {
                            setSourceUrl(sourceUrl);
                        } else {
                            this.startPlayback();
                        }
                    }
                } else {
                    this.pausePlayback();
                    if (rewind) this.releasePlayerDelayed();
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // The same three conditions that onPrepared checks are required here before the player is
        // built for this surface.
        if (shouldPlay && attached && visibilityProperty.getValue() == 1) {
            setSourceUrl(sourceUrl);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Unlike releasePlayerDelayed, this frees the player immediately, because the surface it drew
     * to is gone. Returning true tells TextureView that it releases the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        prepared = false;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.getCurrentPosition();
                mediaPlayer.getDuration();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
        }

        try {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable e) {

        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Only pauses. The player stays allocated until a release path runs or the surface is
     * destroyed.
     */
    public void onDetach() {
        attached = false;
        this.pausePlayback();
    }

    /**
     * Re-prepares even when the URL is unchanged, which is why callers use it to restart from the
     * beginning.
     */
    public void setSourceUrl(String sourceUrl) {
        if (!sourceUrl.equals(this.sourceUrl)) {
            this.sourceUrl = sourceUrl;
        }
        this.prepareSource(this.sourceUrl);
    }

    /**
     * When the host is already released, the new player is discarded instead of played. Otherwise
     * duration is captured first so the bridge events that follow carry it. A player that must not
     * play yet and is not live is rewound to 0.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (host.released) {
                // 视频存在释放
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                return;
            }
            prepared = true;
            if (this.mediaPlayer != null) {
                duration = this.mediaPlayer.getDuration();
                if (shouldPlay && attached && visibilityProperty.getValue() == 1) {
                    if (musicActive || muted) {
                        this.mediaPlayer.setVolume(0, 0);
                    } else {
                        this.mediaPlayer.setVolume(volume, volume);
                    }
                    this.startPlayback();
                } else {
                    if (!isLive) {
                        this.mediaPlayer.seekTo(0);
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Any previous player is released synchronously before a new one is built. Without a surface
     * no player is created, and onSurfaceTextureAvailable calls setSourceUrl later.
     */
    public final void prepareSource(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            // Clearing shouldPlay stops the progress loop from reposting and makes
                            // a later onAttach or setActive(true) required to play again.
                            shouldPlay = false;
                            if (elementName != null)
                                host.variables.setValue(elementName + ".play", "0");
                            if (!looping) reportEnd();
                        } catch (Throwable e) {

                        }
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            if (VideoTextureView.this.callback != null) {
                                VideoTextureView.this.callback.onRenderStart();
                            }
                        }
                        // Returning false leaves any other info handling to the player.
                        return false;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // reset returns the player to its idle state. Returning true keeps
                        // MediaPlayer from calling the completion listener for this error.
                        mp.reset();
                        return true;
                    }
                });
                //获取视频尺寸
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        if (scaleType.equals("fill")) return;
                        // Zero sizes are skipped to avoid dividing by zero. With fit_width, a
                        // width of 1080 and a 1920x1080 video give a new height of 1080*1080/1920
                        // = 607.5. From a height of 1920 the change is (607.5-1920)/2 = -656.25,
                        // so y grows by 656.25 and the centre stays put.
                        if (width != 0 && height != 0) {
                            if (scaleType.equals("fit_width")) {
                                float newHeight = (float) widthProperty.getValue() * height / width;
                                float sizeChange = (newHeight - heightProperty.getValue()) / 2.0f;
                                heightProperty.setValue(newHeight);
                                yProperty.setValue(getYPosition() - sizeChange);
                            } else if (scaleType.equals("fit_height")) {
                                float newWidth = (float) heightProperty.getValue() * width / height;
                                float sizeChange = (newWidth - widthProperty.getValue()) / 2.0f;
                                widthProperty.setValue(newWidth);
                                xProperty.setValue(getXPosition() - sizeChange);
                            }
                            VideoTextureView.this.requestLayout();
                        }
                    }
                });
                // reset is required before setDataSource on the freshly built player. The live
                // branch reads the sourceUrl field, which setSourceUrl has just assigned.
                this.mediaPlayer.reset();
                if (!isLive) {
                    this.mediaPlayer.setDataSource(path);
                    this.mediaPlayer.setLooping(looping);
                    if (!muted) {
                        this.mediaPlayer.setVolume(volume, volume);
                    } else {
                        this.mediaPlayer.setVolume(0, 0);
                    }
                } else {
                    this.mediaPlayer.setDataSource(this.getContext(), Uri.parse(sourceUrl));
                    this.mediaPlayer.setLooping(looping);
                    if (!muted) {
                        this.mediaPlayer.setVolume(volume, volume);
                    } else {
                        this.mediaPlayer.setVolume(0, 0);
                    }
                }
                prepared = false;

                // Preparation is asynchronous, and onPrepared completes the start.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getElementName() {
        return this.elementName;
    }

    /**
     * These getters return 0 when readAttributes has not yet created the property.
     */
    public float getVideoWidth() {
        if (widthProperty != null) {
            return widthProperty.getValue();
        }
        return 0.0f;
    }

    public float getVideoHeight() {
        if (heightProperty != null) {
            return heightProperty.getValue();
        }
        return 0.0f;
    }

    public float getXPosition() {
        if (xProperty != null) {
            return xProperty.getValue();
        }
        return 0.0f;
    }

    public float getYPosition() {
        if (yProperty != null) {
            return yProperty.getValue();
        }
        return 0.0f;
    }

    /**
     * Translates the parent container, not this view, matching the initial placement in
     * readAttributes. Keys other than "x" and "y" are ignored.
     */
    @Override
    public void onValueChanged(String key, float keyValue) {
        if (key == null) {
            return;
        }

        try {
            if (key.equals("x")) {
                ((ViewGroup)getParent()).setTranslationX(keyValue);
            } else if (key.equals("y")) {
                ((ViewGroup)getParent()).setTranslationY(keyValue);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Only the exact lowercase strings "true", "false" and "toggle" have an effect.
     */
    public void applyVisibility(String textValue) {
        if (textValue.equals("true")) {
            showVideo();
        } else if (textValue.equals("false")) {
            hideVideo();
        } else if (textValue.equals("toggle")) {
            toggleVisibility();
        }
    }

    /**
     * While muted, the stored value and the "<name>.sound" variable both become 0, so they show
     * the effective volume.
     */
    public void setVolume(float volume) {
        try {
            if (muted) {
                this.volume = 0;
            } else {
                this.volume = volume;
            }

            host.variables.setValue(elementName + ".sound", this.volume + "");

            if (mediaPlayer != null) {
                mediaPlayer.setVolume(this.volume, this.volume);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Unmuting sets the player to 1, while the stored volume field keeps its own value.
     */
    public void setMuted(boolean mute) {
        try {
            this.muted = mute;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(mute ? 0 : 1, mute ? 0 : 1);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Called from the info listener when the player reports that video rendering has started.
     */
    public interface RenderStartListener {
        void onRenderStart();
    }
}
