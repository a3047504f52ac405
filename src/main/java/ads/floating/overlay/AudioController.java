/*
 * Connects a scene runtime to the Android host. The AnimationController created here calls back
 * through the HostBridge methods, which send sprite and bitmap requests to an ImageCache and play
 * sounds through a SoundPool created on first use. Touch, gesture and event callbacks go on to the
 * InteractionListener passed to attachView; until one is set, each forwarder does nothing. resume
 * and pause start and stop the animation store, pause or resume sound streams, and register or
 * unregister sensors, all keyed off the shared resumed flag. destroy releases the renderer and the
 * sound pool.
 */
package ads.floating.overlay;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import animation.AnimationController;
import app.bitmap.cache.ImageCache;
import app.callback3.BitmapSource;
import app.callback3.HostBridge;
import app.callback3.InteractionListener;
import sensor.listener.SensorCollector;

/**
 * 控制器：包含声音播放、震动、动画管理、点击事件派发等
 */
@TargetApi(16)
public class AudioController implements HostBridge {
    /**
     * Created in the constructor with this controller as its host. resume starts it, pause and
     * destroy stop it, and attachView asks it to build the root view.
     */
    public AnimationController store;
    public Context context;
    public SoundPool soundPool;
    /**
     * Sized in the constructor and nulled by destroy, after which createSprite and createBitmap
     * return null and onRefresh does nothing.
     */
    public ImageCache renderer;
    /**
     * 0 means no stream is tracked; playSound stops the tracked stream first when replaceExisting
     * is false.
     */
    public int streamId; //我这个SoundPool一次只暂停或播放一个音频进行控制

    public InteractionListener listener;
    /**
     * resume sets resumed to true and pause sets it to false. replayIfResumed re-registers sensors
     * only while it is true, and playMusic passes it to startSensor.
     */
    public boolean resumed, muted = false;
    /**
     * Maps an asset path to its SoundPool sample id. loadSound creates it, so it stays null until
     * the first load.
     */
    public HashMap<String, Integer> soundIds;

    /**
     * sensor监听播放音频传感器
     */
    public SensorCollector sensorCollector;

    /**
     * Built once by attachView and reused until destroy clears it.
     */
    public View rootView;


    /**
     * After measureScreen, screenWidth holds the longer display side and screenHeight the shorter,
     * whatever the current orientation.
     */
    public int screenWidth;
    public int screenHeight;

    public AudioController(Context context, int speed, int width, int height) {
        this.context = context;
        store = new AnimationController(context, this);
        store.setSpeed(speed);
        renderer = new ImageCache();

        // A zero width or height means the display is measured, and the fields are read crosswise
        // so the renderer gets a portrait size. For example, metrics of 1920x1080 leave
        // screenWidth 1920 and screenHeight 1080, giving width 1080 and height 1920. With a null
        // context nothing is measured and both stay 0.
        if (width == 0 || height == 0) {
            measureScreen();
            width = screenHeight;
            height = screenWidth;
        }
        renderer.setScreenSize(width, height);
        renderer.setWarmupCount(0);
        renderer.setHost(this);
    }

    @Override
    public void onTouchDown(MotionEvent ev, int screenX, int screenY) {
        if (listener != null)
            listener.onTouchDown(ev, screenX, screenY);
    }

    @Override
    public void onEvent(String uri, int code, int variant, Map properties) {
        if (listener != null)
            listener.onEvent(uri, code, variant, properties);
    }

    /**
     * 停止音频监听任务播放音乐
     */
    public final void stopSensors() {
        if (sensorCollector != null) sensorCollector.unregisterAll();
    }

    @Override
    public void requestAd(String method, String[] param, String adurl2, String[] adurl, String ad, String cqad, String[] ad3, String[] ad2) {
        // unsupported
    }

    @Override
    public BitmapSource createSprite(String spriteId, float alpha, int blendMode) {
        return renderer != null ? renderer.getEntry(spriteId, alpha, blendMode) : null;
    }

    /**
     * Any failure is swallowed, so if starting the store throws, resumed is already true.
     */
    public void resume() {
        try {
            // This must be set before replayIfResumed, which re-registers sensors only when resumed
            // is true.
            resumed = true;
            store.start();
            replayIfResumed();
        } catch (Throwable tr) {
        }
    }

    @Override
    public void startIntent(Intent intent) {
        try {
            // Failures, such as no activity matching the intent, are swallowed.
            context.startActivity(intent);
        } catch (Throwable tr) {
        }
    }

    //获取屏幕尺寸
    public final void measureScreen() {
        // With no context the screen fields keep their previous values, which are 0 on a new
        // controller.
        if (context == null)
            return;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics pixelDM = new DisplayMetrics();
        display.getMetrics(pixelDM);
        int screenWidth = pixelDM.widthPixels;
        int screenHeight = pixelDM.heightPixels;
        // On API 15 and 16 the raw size comes from getRawWidth and getRawHeight, looked up by
        // reflection. If that fails, the DisplayMetrics values stay.
        if (Build.VERSION.SDK_INT >= 15 && Build.VERSION.SDK_INT < 17) {
            try {
                Method mRawWidth = Display.class.getMethod("getRawWidth");
                Method mRawHeight = Display.class.getMethod("getRawHeight");
                screenWidth = (Integer) mRawWidth.invoke(display);
                screenHeight = (Integer) mRawHeight.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // From API 17, getRealSize gives the full display size, which can be larger than the
        // DisplayMetrics size when system decorations are excluded there.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The shorter side goes into the local screenWidth, then both are stored crosswise: the
        // field screenHeight gets the short side and screenWidth the long one.
        if (screenWidth > screenHeight) {
            int t = screenWidth;
            screenWidth = screenHeight;
            screenHeight = t;
        }
        this.screenHeight = screenWidth;
        this.screenWidth = screenHeight;
    }

    @Override
    public void onTrack(String uri, int code, int variant, int s2, Map properties) {
        if (listener != null)
            listener.onTrack(uri, code, variant, s2, properties);
    }

    @Override
    public void onTouchMove(MotionEvent ev, int screenX, int screenY) {
    }

    @Override
    public void onReport(String uri, int code, int variant, int s1, Map properties) {
        if (listener != null)
            listener.onReport(uri, code, variant, s1, properties);
    }

    //播放音频
    @Override
    public void playSound(String assetPath, float volume, boolean loop, boolean replaceExisting) {
        try {
            if (muted)
                return;
            // When replaceExisting is false, the one tracked stream is stopped first. When it is
            // true, that stream keeps playing and streamId is overwritten by the new one.
            if (!replaceExisting) {
                if (streamId != 0) {
                    soundPool.stop(streamId);
                    streamId = 0;
                }
            }
            int loopTim = 0;
            // A loop count of -1 makes SoundPool repeat forever; 0 plays once.
            if (loop)
                loopTim = -1;
            // If no sound was ever loaded, soundIds is null and the path counts as unknown.
            Integer id = soundIds != null ? soundIds.get(assetPath) : null;
            // Unknown paths are loaded on demand and played once the load completes.
            if (id == null) {
                // If loadSound failed, the lookup yields null and unboxing it throws; the catch
                // below swallows that and nothing plays.
                loadSound(assetPath);
                id = soundIds.get(assetPath);
                final int pendingId = id;
                final float pendingVolume = volume;
                final int pendingLoop = loopTim;
                // SoundPool holds a single load-complete listener, so this replaces any earlier
                // one. Only the sample loaded here is played, and only if its status is 0
                // (success) and the controller is still unmuted.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        if (sampleId == pendingId && status == 0 && !muted)
                            streamId = pool.play(sampleId, pendingVolume, pendingVolume, 0, pendingLoop, 1);
                    }
                });
                return;
            }
            // Plays at equal left and right volume, priority 0 and normal rate 1. The returned
            // stream id, 0 on failure, becomes the tracked stream.
            streamId = soundPool.play(id, volume, volume, 0, loopTim, 1);
        } catch (Throwable tr) {
        }
    }

    @Override
    public void onViewShown(View view, Map map) {
        if (listener != null)
            listener.onViewShown(view, map);
    }

    @Override
    public BitmapSource createBitmap(int width, int height, Bitmap.Config format) {
        return renderer != null ? renderer.createHolder(width, height, format) : null;
    }

    public void setMuted(boolean muted) {
        try {
            if (store != null) {
                // muted only changes while store exists. Unmuting resumes streams that autoPause
                // paused while the controller is resumed.
                this.muted = muted;
                store.setProperty("mute_external", muted ? "1" : "0");
            }
            // autoPause pauses every active stream of the pool, and autoResume resumes only those
            // it paused.
            if (muted) {
                if (soundPool != null)
                    soundPool.autoPause();
            } else if (resumed && soundPool != null) {
                soundPool.autoResume();
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void hide() {
        // Closing is left to the listener; nothing is released here.
        if (listener != null)
            listener.onClose();
    }

    //震动
    @Override
    public void vibrate2(long mills) {
        try {
            // Errors, such as a missing vibrator service, are printed and ignored.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(mills);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //预加载音频资源
    @Override
    public void loadSound(String assetPath) {
        try {
            if (soundIds == null)
                soundIds = new HashMap<String, Integer>();
            // Allows up to 10 simultaneous streams on the music stream. It is created once and
            // kept until destroy.
            if (soundPool == null)
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            // Loading is asynchronous. Loading the same path again stores a new sample id over the
            // old one.
            int soundId = soundPool.load(assetPath, 1);
            soundIds.put(assetPath, soundId);
        } catch (Throwable tr) {

        }

    }

    @Override
    public void vibrateBriefly() {
        // Passes 300 to the renderer's delayLoad; the vibrator is not used here.
        renderer.delayLoad(300L);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onRefresh() {
        if (renderer == null)
            return;
        renderer.refreshAll();
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float vx1, float vx2) {
        if (listener != null)
            listener.onFling(e1, e2, vx1, vx2);
    }

    @Override
    public void onAction(String id, int count, String context) {
        // Null action ids are dropped, and exceptions thrown by the listener are swallowed.
        if (id == null)
            return;
        try {
            if (listener != null)
                listener.onAction(id, count, context);
        } catch (Throwable tr) {
        }
    }

    /**
     * Renderer, pool and sound ids are released and nulled, so later createSprite and createBitmap
     * return null and onRefresh does nothing. Sensor registrations are stopped and cleared, but
     * sensorCollector itself is kept.
     */
    public void destroy() {
        try {
            // The store is stopped but kept, so setMuted still records mute changes after destroy.
            store.stop();
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if (soundIds != null) {
                soundIds.clear();
                soundIds = null;
            }
            stopSensors();
            if (sensorCollector != null) {
                sensorCollector.clear();   //清空集合中的注册
            }
            rootView = null;
        } catch (Throwable tr) {
        }
    }

    /**
     * Synchronized so that concurrent callers share one root view. Each call replaces the listener
     * used by every forwarder, while the view is built only on the first call or after destroy.
     */
    public synchronized View attachView(String uri, InteractionListener listener) {
        this.listener = listener;
        if (rootView == null)
            rootView = store.createView(uri, listener);
        return rootView;
    }

    public void pause() {
        try {
            // Cleared first so that replayIfResumed registers no sensors until resume sets the
            // flag again.
            resumed = false;
            store.stop();
            if (soundPool != null)
                soundPool.autoPause();
            stopSensors();
        } catch (Throwable tr) {
        }
    }

    @Override
    public void onEventTimed(String uri, int code, int variant, int s2, Map properties) {
        if (listener != null)
            listener.onEventTimed(uri, code, variant, s2, properties);
    }

    @Override
    public void onTouchUp(MotionEvent ev, int screenX, int screenY) {
        if (listener != null)
            listener.onTouchUp(ev, screenX, screenY);
    }

    public AnimationController getStore() {
        return store;
    }

    @Override
    public void playMusic(final String name, final String[] param) {
        try {
            // The collector is created on first use with the animation store, and destroy does not
            // discard it.
            if (sensorCollector == null)
                sensorCollector = new SensorCollector(context, store);
            // The current resumed flag is handed to the sensor task.
            sensorCollector.startSensor(name, param, resumed);
        } catch (Throwable t) {
        }
    }

    /**
     * resume calls this after setting resumed, to register again the sensors that pause
     * unregistered.
     */
    public final void replayIfResumed() {
        if (resumed) {
            if (sensorCollector != null) {
                sensorCollector.registerAll();
            }
        }
    }

}
