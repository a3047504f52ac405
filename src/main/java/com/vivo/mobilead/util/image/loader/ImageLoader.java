/*
 * Singleton entry point for image loads: it rejects empty URLs on the main thread and hands every
 * other request to a background ImageLoadRunnable. It owns a dedicated handler thread on which the
 * runnables post their attach and cleanup steps, plus a static URL-to-task map through which
 * concurrent requests for the same URL share one task.
 */
package com.vivo.mobilead.util.image.loader;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    private static volatile ImageLoader instance;
    /**
     * Static, so it is shared by every loader instance.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> taskMap = new ConcurrentHashMap<>();
    private HandlerThread handlerThread;
    private Handler handler;

    private ImageLoader() {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread = new HandlerThread(StringDecryptor.decode(new byte[]{}, 168));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static ConcurrentHashMap<String, ImageLoadTask> getTaskMap() {
        return taskMap;
    }


    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }


    public void loadImage(String url) {
        loadImage(url, null);
    }

    public void loadImage(final String url, final ImageCallbacks.Listener listener) {
        // Empty or null URLs fail with code 40219, delivered on the main thread; with no listener,
        // the failure is silent.
        if (TextUtils.isEmpty(url)) {
            MainThreadExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onFailed(new VivoAdError(StringDecoder.decode(new byte[]{}, 240), 40219));
                    }
                }
            });
            return;
        }
        BackgroundExecutor.execute(new ImageLoadRunnable(this, url, listener));
    }


}
