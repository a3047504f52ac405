/*
 * Downloads one URL into the resource cache if it is not already there, reads it back as a bitmap,
 * a file or bytes, and then fans the outcome out to every listener gathered for that URL. call
 * runs on a background executor and only fills a LoadResult. The caller then picks onBitmapLoaded,
 * onFileLoaded or onError, and each of these posts one callback per listener to the main thread
 * and then empties the list. Listeners sit in a Vector, so more can be added while the download
 * runs.
 */
package com.vivo.mobilead.util.image.loader;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.ResourceRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadTask implements Callable<LoadResult> {

    public Builder builder;
    public List<ImageCallbacks.Listener> listeners;

    public ImageLoadTask(Builder builder) {
        this.builder = builder;
        listeners = new Vector<>();
        if (builder.listener != null) {
            listeners.add(builder.listener);
        }
    }

    @Override
    public LoadResult call() {
        String url = builder.url;
        // 按后缀决定以文件/字节方式加载
        boolean loadAsFile = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{}, 57));
        // Only a miss in the main cache triggers a network request; a hit goes straight to reading
        // the cache.
        boolean isCached = ResourceCache.getInstance().hasMainCache(url);
        LoadResult loadResult = new LoadResult();
        if (!isCached) {
            ResourceRequest requestWrapper =
                    new ResourceRequest(url, null);
            HttpRequestTask httpRequestTask = new HttpRequestTask(requestWrapper);
            try {
                // One retry is requested. A response reporting failure ends the load with error
                // 40214, while a result that is not a Response is treated as success and the cache
                // is read.
                Object requestObject = httpRequestTask.requestWithRetry(1);
                if (requestObject instanceof ResourceRequest.Response) {
                    // 请求失败
                    if (!((ResourceRequest.Response) requestObject).success) {
                        loadResult.error = new VivoAdError(StringDecryptor.decode(new byte[]{}, 26), 40214);
                        return loadResult;
                    }
                }
            } catch (RequestException e) {
                // A request exception is logged with its message and mapped to the same code,
                // 40214, as a failed response.
                String message = StringDecryptor.decode(new byte[]{}, 9) + e.getMessage();
                LogUtil.logError(StringDecryptor.decode(new byte[]{}, 160), message);
                loadResult.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 27), 40214);
                return loadResult;
            }
        }
        // 加载图片或文件
        if (!loadAsFile) {
            // The result carries whatever the cache returns here, and no error is set at this
            // step.
            loadResult.bitmap = ResourceCache.getInstance().loadBitmap(url);
        } else {
            // API 28 and above gets a cache File, older versions get the bytes read into memory,
            // and the other field stays null.
            if (Build.VERSION.SDK_INT >= 28) {
                loadResult.file = ResourceCache.getInstance().getCacheFile(url);
            } else {
                loadResult.bytes = ResourceCache.getInstance().readBytes(url);
            }
        }
        return loadResult;
    }


    /**
     * Listener 相关方法
     */
    public void addListener(ImageCallbacks.Listener listener) {
        listeners.add(listener);
    }

    /**
     * Callbacks are queued on the main thread, so listeners run after this method returns. Because
     * the list is cleared, a second call notifies nobody.
     */
    public void onBitmapLoaded(Bitmap bitmap) {
        try {
            for (final ImageCallbacks.Listener callback : listeners) {
                if (callback != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(builder.url, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil.logError(StringDecryptor.decode(new byte[]{}, 97), message);
        }
    }

    /**
     * Passes bytes and file through unchanged; on the path from call, only the one chosen by API
     * level is non-null.
     */
    public void onFileLoaded(final byte[] bytes, final File file) {
        try {
            for (final ImageCallbacks.Listener callback : listeners) {
                if (callback != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(builder.url, bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 64), message);
        }
    }

    /**
     * Delivers the same error object to each listener through onFailed, then empties the list.
     */
    public void onError(final VivoAdError error) {
        for (final ImageCallbacks.Listener callback : listeners) {
            if (callback != null) {
                postTask(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onFailed(error);
                    }
                });
            }
        }
        listeners.clear();
    }

    private void postTask(SafeRunnable taskRunnable) {
        MainThreadExecutor.getInstance().execute(taskRunnable);
    }


    /**
     * Collects the URL and one optional first listener; build puts that listener into the new
     * task's list, where more can be added later.
     */
    public static class Builder {

        @NonNull
        private String url;
        private ImageCallbacks.Listener listener;

        public Builder(String url) {
            setUrl(url);
        }

        public static ImageCallbacks.Listener getListener(Builder builder) {
            return builder.listener;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(ImageCallbacks.Listener listener) {
            this.listener = listener;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }

}
