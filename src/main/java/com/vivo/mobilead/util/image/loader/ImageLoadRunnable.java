/*
 * Serves one image request on a background thread. It first tries the resource cache and delivers
 * a hit on the main thread; otherwise it joins or starts a download task registered in
 * ImageLoader's shared task map. A started task runs on BackgroundExecutor while this runnable
 * waits up to ten seconds for its result and then fans the outcome out to the task's listeners.
 * Cleanup is posted to the loader's handler thread in every case.
 */
package com.vivo.mobilead.util.image.loader;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ImageLoadRunnable extends SafeRunnable {
    public final String url;
    public final ImageLoader imageLoader;
    public final ImageCallbacks.Listener listener;

    public ImageLoadRunnable(
            ImageLoader imageLoader,
            String url,
            ImageCallbacks.Listener listener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        // A URL ending in the decoded suffix is read as a file on API 28 and above, or as raw
        // bytes below it, instead of as a bitmap.
        boolean loadAsFile = url.endsWith(StringDecoder.decode(new byte[]{}, 220));
        final Bitmap bitmap;
        byte[] bytes = null;
        File file = null;
        // 先判断缓存
        if (!loadAsFile) {
            bitmap = ResourceCache.getInstance().loadBitmap(url);
        } else {
            bitmap = null;
            if (Build.VERSION.SDK_INT >= 28) {
                file = ResourceCache.getInstance().getCacheFile(url);
            } else {
                bytes = ResourceCache.getInstance().readBytes(url);
            }
        }
        if (bitmap == null && bytes == null && file == null) {
            // A task already running for this URL is joined by handing this runnable to
            // AttachListenerRunnable on the handler thread. A new task is started when none is
            // registered, or when there is no listener to attach.
            ImageLoadTask imageLoadTask = ImageLoader.getTaskMap().get(url);
            if (imageLoadTask != null && listener != null) {
                ImageLoader.getHandler(imageLoader).post(new AttachListenerRunnable(this));
            } else {
                final ImageLoadTask task = new ImageLoadTask.Builder(url)
                        .setListener(listener).build();
                ImageLoader.getTaskMap().put(url, task);
                Future<LoadResult> future = BackgroundExecutor.submit(task);
                try {
                    // Blocks this background thread for up to 10000 ms. A timeout, an interruption
                    // or an exception from the task lands in the catch and is reported as error
                    // 402110.
                    LoadResult loadResult = future.get(10000, TimeUnit.MILLISECONDS);
                    if (loadResult.error == null) {
                        if (!url.endsWith(StringDecryptor.decode(new byte[]{}, 237))) {
                            task.onBitmapLoaded(loadResult.bitmap);
                        } else {
                            task.onFileLoaded(loadResult.bytes, loadResult.file);
                        }
                    } else {
                        task.onError(loadResult.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.onError(new VivoAdError(StringDecryptor.decode(new byte[]{}, 204), 402110));
                    }
                } finally {
                    ImageLoader.getHandler(imageLoader).post(new CleanupRunnable(this));
                }
            }
        } else {
            MainThreadExecutor.getInstance().execute(new DeliverRunnable(this, bytes, file, bitmap));
        }
    }


}
