/*
 * Downloads images by URL with OkHttp, downsamples and recompresses large ones, writes them to an
 * app-private directory under the MD5 hex of the URL, and hands bitmaps to listeners on the main
 * thread. memoryCache maps each URL to that file path, not to a bitmap. callbacks maps each
 * in-flight URL to its listener set, so repeat requests share one call. loadBitmap tries the disk
 * cache, then joins a pending request, else enqueues a call. The response is decoded, stored by
 * saveToDisk and reported via deliverBitmap or notifyError, whose posted runs end by dropping the
 * URL's listener set.
 */
package image.loader;

import app.asset.loader.DebugLog;
import app.asset.loader.HashUtils;
import app.asset.loader.MainHandler;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.events.base.SingletonBase;
import app.events.task.ExecutorManager;
import app.events.task.Task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapLoader extends SingletonBase {

    /**
     * Network results arrive on the main thread, each listener getting its own RGB_565 copy of the
     * bitmap; disk hits arrive through DiskReadTask with the decoded bitmap itself.
     */
    public interface LoadListener {
        void onBitmapLoaded(String url, Bitmap bitmap);
        void onLoadFailed(String url, String error);
    }

    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps a URL to the absolute path of its stored file. With LruCache's default entry size of
     * one, the cap of 500 counts entries, not bytes, and eviction drops only the mapping, leaving
     * the file on disk.
     */
    public LruCache<String, String> memoryCache = new LruCache<String, String>(500);
    /**
     * Maps an in-flight URL to the listeners waiting on it. The entry exists from the loadBitmap
     * call that starts a download until the main-thread run posted by deliverBitmap or notifyError
     * removes it.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadListener>> callbacks = new ConcurrentHashMap<String, CopyOnWriteArraySet<LoadListener>>();

    @Deprecated
    public BitmapLoader() {
        super();
        // instance is created and discarded
        new LruCache<String, String>(500);
    }

    /**
     * Returns whatever SingletonBase.getInstance yields for this class, cast to BitmapLoader.
     */
    public static BitmapLoader sharedInstance() {
        return (BitmapLoader) SingletonBase.getInstance(BitmapLoader.class);
    }

    /**
     * Same as loadWithMode with mode 2, which loadWithMode does not consult.
     */
    public void load2(Context context, String url, LoadListener listener) {
        loadWithMode(context, url, 2, listener);
    }

    /**
     * Cache hits are served from disk without touching callbacks. Otherwise the listener joins the
     * URL's pending set, or a new set is registered before the call is enqueued so that later
     * requests for the same URL join it instead of downloading again.
     */
    public void loadBitmap(final Context context, String url, LoadListener listener) {

        // isCached decodes the whole stored file on the calling thread, and DiskReadTask then
        // decodes it a second time.
        if (isCached(url)){
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 243), StringDecryptor.decodeString(new byte[]{}, 218) + url);
            loadFromDisk(url, listener);
        } else if (callbacks.containsKey(url)) {

            // already requesting url, just append results to callback list
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 50) + url);
            // Adding to the existing set lets the pending response serve this listener too. A
            // CopyOnWriteArraySet allows adds while a main-thread run iterates it, and a listener
            // already present is not added twice.
            CopyOnWriteArraySet<LoadListener> listeners = callbacks.get(url);
            if (listeners == null) {
                listeners = new CopyOnWriteArraySet<LoadListener>();
            }
            listeners.add(listener);
        } else {
            try {
                CopyOnWriteArraySet<LoadListener> listeners = new CopyOnWriteArraySet<LoadListener>();
                listeners.add(listener);
                // Registered before the request is built, so a failure below still finds the set
                // and notifyError can report to it.
                callbacks.put(url, listeners);

                String fixedUrl = url;

                // lastIndexOf returns -1 when the delimiter is absent, so adding 1 makes
                // splitIndex 0 and skips the rewrite; otherwise splitIndex is the first index
                // after the last delimiter.
                int splitIndex = fixedUrl.lastIndexOf(StringDecryptor.decodeString(new byte[]{}, 143)) + 1;

                if (splitIndex > 0) {
                    String lastPart = fixedUrl.substring(splitIndex);

                    // Only the tail after that delimiter is URL-encoded, and only when
                    // needsEncoding finds a match in it; the rest of the URL is sent as given.
                    if (needsEncoding(lastPart)) {
                        lastPart = URLEncoder.encode(lastPart, StringDecryptor.decodeString(new byte[]{}, 246));
                    }

                    fixedUrl = fixedUrl.substring(0, splitIndex) + lastPart;
                }

                // OkHttp throws on a malformed URL here, which lands in the outer catch and is
                // reported via notifyError.
                Request request = new Request.Builder().get().url(fixedUrl).build();

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 107), StringDecryptor.decodeString(new byte[]{}, 23) + url);
                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 109), StringDecryptor.decodeString(new byte[]{}, 244) + fixedUrl);

                // OkHttp runs these callbacks on its worker threads, so the decoding and disk
                // writes below happen off the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network or I/O failure; the listeners hear about it through notifyError
                        // on the main thread.
                        reportError(BitmapLoader.this, url, StringDecoder.decode(new byte[]{}, 96) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is held in memory because it is decoded several times
                            // from this array and may also be written to disk unchanged.
                            byte[] bytes = response.body().bytes();

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels, which is all computeSampleRatio needs.
                            options.inJustDecodeBounds = true;

                            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(inputStream, null, options);
                            inputStream.close();

                            int suggestedQuality;
                            // Passing -1 and 262144 makes the sample depend only on the pixel
                            // count. For example, 2048 by 1536 is 3145728 pixels, which is 12
                            // times 262144. The square root of 12 is about 3.46, which rounds up
                            // to 4, and calculateInSampleSize keeps 4 as a power of two.
                            int inSampleSize = calculateInSampleSize(options, -1, 1024 * 256);
                            options.inSampleSize = inSampleSize;
                            if (inSampleSize > 1) {
                                // Estimates the sampled size in units of 80 KB, minus one: a
                                // 409600-byte body at sample 4 gives 409600 / 16 / 81920 - 1 = -1.
                                suggestedQuality = ((int) (bytes.length / (inSampleSize * inSampleSize))) / (1024 * 80) - 1;
                            } else {
                                // At sample 1 the value reaches 0 only for bodies of 81920 bytes
                                // or more; a 51200-byte body gives 0 - 1 = -1.
                                suggestedQuality = ((int)bytes.length) / (1024 * 80) - 1;
                            }

                            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 136) + formatSize(bytes.length));

                            if (suggestedQuality > 1) {
                                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 184), StringDecryptor.decodeString(new byte[]{}, 236) + options.inSampleSize);
                            }

                            options.inJustDecodeBounds = false;

                            // Re-decode and recompress when the image needs sampling or weighs at
                            // least 80 KB; a small image needing no sampling takes the else branch
                            // and is stored exactly as downloaded.
                            if (inSampleSize >= 2 || suggestedQuality >= 0) {
                                // A fresh stream is needed because the bounds pass consumed the
                                // previous one.
                                inputStream = new ByteArrayInputStream(bytes);
                                Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                inputStream.close();

                                if (decodedBitmap != null) {
                                    DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 217));
                                    // Stores a recompressed copy, starting at quality 90. The
                                    // listeners still receive decodedBitmap, which deliverBitmap
                                    // copies for each listener and then recycles.
                                    compressAndStore(BitmapLoader.this, context, 90, url, decodedBitmap);

                                    if (decodedBitmap != null) {
                                        notifyBitmap(BitmapLoader.this, url, decodedBitmap);

                                        return;
                                    }
                                }

                                // Reached when the sampled decode returns null.
                                reportError(BitmapLoader.this, url, StringDecoder.decode(new byte[]{}, 40));
                                return;
                            } else {
                                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 201));

                                // Raw path: the downloaded bytes go to disk unchanged and
                                // memoryCache gets their path.
                                writeToDisk(BitmapLoader.this, context, url, bytes);
                            }

                            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 188), StringDecryptor.decodeString(new byte[]{}, 158) + memoryCache.get(url));
                            // When saveToDisk failed and no earlier path is mapped, memoryCache
                            // returns null, new File(null) throws a NullPointerException, and the
                            // outer catch reports the error.
                            File file = new File(memoryCache.get(url));

                            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 121), file.exists() + StringDecryptor.decodeString(new byte[]{}, 31) + memoryCache.get(url) + StringDecryptor.decodeString(new byte[]{}, 197) + file.getTotalSpace());
                            Bitmap bitmap = BitmapFactory.decodeFile(memoryCache.get(url));

                            if (bitmap == null) {
                                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 128));
                                decodeBitmap(bytes);
                            }

                            // Only images under 80 KB needing no sampling reach this point, and
                            // the listeners get a full-size decode of the downloaded bytes.
                            inputStream = new ByteArrayInputStream(bytes);
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();

                            if (bitmap != null) {
                                notifyBitmap(BitmapLoader.this, url, bitmap);

                                return;
                            }

                            // Fallback when the platform decoder cannot read the bytes: Glide
                            // loads the URL itself, and future.get() blocks this OkHttp thread
                            // until Glide finishes or fails.
                            Future<Bitmap> future = Glide.with(context).asBitmap().load(url).submit();

                            Bitmap glideBitmap = null;
                            try {
                                glideBitmap = future.get();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            if (glideBitmap != null) {
                                notifyBitmap(BitmapLoader.this, url, glideBitmap);
                                return;
                            }

                            reportError(BitmapLoader.this, url, StringDecoder.decode(new byte[]{}, 40));
                        } catch (Throwable t) {
                            t.printStackTrace();
                            reportError(BitmapLoader.this, url, StringDecoder.decode(new byte[]{}, 217) + t.getMessage());
                        }
                    }
                });
            } catch (Throwable t) {
                // Covers failures while building or enqueuing the request; the listener set
                // registered above receives the error.
                notifyError(url, StringDecoder.decode(new byte[]{}, 207) + t.getMessage());
            }
        }
    }

    /**
     * True only when a path is mapped and that file still decodes. The full decode runs on the
     * caller's thread, and each get refreshes the entry's LRU position.
     */
    public final boolean isCached(String url) {
        boolean cached = false;

        if (memoryCache.get(url) != null && BitmapFactory.decodeFile(memoryCache.get(url)) != null) {
            cached = true;
        }

        return cached;
    }

    /**
     * The file is named by the MD5 hex of the URL, so a later save for the same URL overwrites the
     * same file; memoryCache is updated only after the write and close succeed.
     */
    public final void saveToDisk(Context context, String url, byte[] bytes) {
        // Mode 0 is MODE_PRIVATE, and getDir creates the directory if it does not exist.
        File dir = context.getDir(StringDecoder.decode(new byte[]{}, 59), 0);
        ensureCacheDir(dir);

        try {
            String fileName = HashUtils.md5Hex(url);
            File file = new File(dir.getAbsolutePath(), fileName);

            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 105), StringDecryptor.decodeString(new byte[]{}, 149) + file.getAbsolutePath());

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);

            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 194), StringDecryptor.decodeString(new byte[]{}, 117) + formatSize(file.length()));
            fileOutputStream.flush();
            fileOutputStream.close();

            // This absolute path is what isCached, the response handler and DiskReadTask decode
            // from.
            memoryCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            // On failure the mapping is left as it was and no exception reaches the caller.
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 167), StringDecryptor.decodeString(new byte[]{}, 55) + e.getMessage());
        }
    }

    /**
     * Runs before every save. memoryCache lives only in memory, so while it is empty, such as at
     * the first save of a process, files already in the directory cannot be reached by URL and are
     * deleted. Once a mapping exists, the directory is left alone.
     */
    public final void ensureCacheDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (memoryCache.size() == 0) {
                // nothing cached yet, clear any stale files
                File[] files = dir.listFiles();

                // listFiles returns null on an I/O error or when the path is not a directory,
                // hence the check.
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Decoding is handed to DiskReadTask through executeCached; when no path is mapped, the
     * listener is told at once on the calling thread.
     */
    public final void loadFromDisk(String url, LoadListener listener) {
        if (memoryCache != null && memoryCache.get(url) != null) {
            Task task = new DiskReadTask(this, url, listener);
            ExecutorManager.getInstance().executeCached(task);
        } else {
            listener.onLoadFailed(url, StringDecryptor.decodeString(new byte[]{}, 100));
        }
    }

    /**
     * Each listener gets its own mutable RGB_565 copy, so the source bitmap can be recycled after
     * the loop without affecting any listener. If no set is registered for the URL at call time,
     * nothing is posted.
     */
    public final void deliverBitmap(String url, Bitmap bitmap) {
        if (callbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadListener> listeners = callbacks.get(url);
                    if (listeners != null && listeners.size() > 0) {
                        for (LoadListener listener : listeners) {
                            try {
                                // RGB_565 drops alpha and uses two bytes per pixel. A null copy,
                                // or an exception including one thrown by onBitmapLoaded, becomes
                                // onLoadFailed for that listener only, and the loop goes on.
                                Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

                                if (newBitmap != null) {
                                    listener.onBitmapLoaded(url, newBitmap);
                                } else {
                                    listener.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 75));
                                }
                            } catch (Exception ex) {
                                listener.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 113));
                            }
                        }

                        // single use listener
                        listeners.clear();

                        // Recycled only after every listener has its copy, so the caller must not
                        // use the bitmap it passed in afterwards.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    // Removal after clearing means the next loadBitmap for this URL starts a new
                    // download instead of joining a finished one.
                    removeCallbacks(url);
                }
            });
        }
    }

    public final void removeCallbacks(String url) {
        callbacks.remove(url);
    }

    /**
     * Same main-thread delivery as deliverBitmap, calling onLoadFailed for each listener with no
     * bitmap to release; nothing is posted if the URL has no set.
     */
    public final void notifyError(String url, String error) {
        if (callbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadListener> listeners = callbacks.get(url);

                    if (listeners != null && listeners.size() > 0) {
                        for (LoadListener listener : listeners) {
                            listener.onLoadFailed(url, error);
                        }

                        listeners.clear();
                        // single use listener
                    }

                    removeCallbacks(url);
                }
            });
        }
    }

    /**
     * mode is not used; every mode takes the loadBitmap path.
     */
    public void loadWithMode(Context context, String url, int mode, LoadListener listener) {
        loadBitmap(context, url, listener);
    }

    /**
     * Rounds the ratio from computeSampleRatio. Up to 8 it goes to the next power of two: 3
     * becomes 4 and 5 becomes 8. Above 8 it goes to the next multiple of 8: 9 and 16 both give 16,
     * and 17 gives 24. A ratio of 1 or less yields 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int ratio = computeSampleRatio(options, maxWidth, maxHeight);

        int roundedResult;
        if (ratio <= 8) {
            for (roundedResult = 1; roundedResult < ratio; roundedResult <<= 1) {
                // NOP
            }
        } else {
            roundedResult = (ratio + 7) / 8 * 8;
        }

        return roundedResult;
    }

    /**
     * maxHeight acts as a pixel budget: lowerBound is the smallest whole factor k with width times
     * height over k squared at most maxHeight. With maxWidth -1, as in both calls here, the result
     * is lowerBound, and with both -1 it is 1. Otherwise it is the larger of lowerBound and the
     * smaller side over maxWidth, rounded down.
     */
    public static int computeSampleRatio(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        int lowerBound = maxHeight == -1 ? 1 : (int) Math.ceil(Math.sqrt(width * height / (double) maxHeight));
        int upperBound = maxWidth == -1 ? 128 : (int) Math.min(Math.floor(width / (double) maxWidth), Math.floor(height / (double) maxWidth));
        return upperBound < lowerBound ? lowerBound : (maxHeight == -1 && maxWidth == -1 ? 1 : (maxWidth == -1 ? lowerBound : upperBound));
    }

    /**
     * Recompresses toward 80 KB and saves the bytes through saveToDisk, overwriting the URL's
     * file; returns the input bitmap, or the resampled one from the alpha branch.
     */
    public final Bitmap compressBitmap(Context context, int quality, String url, Bitmap bitmap) {
        Bitmap newBitmap = bitmap;

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // Opaque images go to JPEG, stepping quality down by 5 while output exceeds 81920
            // bytes. From 90 the passes run at 90, 85, and so on, down to 10 at the lowest, since
            // the loop stops once quality reaches 5.
            if (!bitmap.hasAlpha()) {
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 126));

                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

                // The quality == 90 clause forces the first pass because the stream starts empty;
                // with any other starting quality the size test fails on the empty stream and
                // nothing is compressed.
                while ((byteArrayOutputStream.toByteArray().length > 1024 * 80
                        && quality > 5)
                        || quality == 90) {

                    byteArrayOutputStream.reset();
                    bitmap.compress(format, quality, byteArrayOutputStream);

                    quality -= 5;
                }
            } else {
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 131), StringDecryptor.decodeString(new byte[]{}, 46));
                // PNG is lossless, so quality does not change its size; the only way down is fewer
                // pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);

                if (byteArrayOutputStream.toByteArray().length > 1024 * 80) {
                    DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 85), StringDecryptor.decodeString(new byte[]{}, 46) + formatSize(byteArrayOutputStream.toByteArray().length));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    ByteArrayInputStream inputStream = null;

                    inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());

                    BitmapFactory.decodeStream(inputStream, null, options);
                    // Budget of 65536 pixels: for a 1024 by 1024 image, 1048576 / 65536 is 16,
                    // whose square root is 4, so each side shrinks to a quarter.
                    options.inSampleSize = calculateInSampleSize(options, -1, 1024 * 64);
                    options.inJustDecodeBounds = false;
                    // RGB_565 has no alpha channel, so the resampled image stored here loses its
                    // transparency.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    newBitmap = BitmapFactory.decodeStream(inputStream, null, options);

                    byteArrayOutputStream.reset();
                    newBitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
                }
            }

            // Whichever branch ran, the stream holds the last compression, which becomes the URL's
            // file.
            saveToDisk(context, url, byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return newBitmap;
    }

    /**
     * Compiles the decoded pattern on each call; find reports a match anywhere in value, not only
     * a whole-string match.
     */
    public boolean needsEncoding(String value) {
        Pattern pattern = Pattern.compile(StringDecryptor.decodeString(new byte[]{}, 151));
        Matcher matcher = pattern.matcher(value);

        if (matcher.find()) {
            return true;
        }

        return false;
    }

    /**
     * Picks a unit band by powers of 1024 and formats the scaled value with the decoded pattern
     * plus that band's suffix, while 0 has its own string. For 1536 bytes the second band applies
     * and 1.5 is formatted.
     */
    public static String formatByteCount(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decodeString(new byte[]{}, 169));
        String result;

        if (bytes == 0) {
            result = StringDecryptor.decodeString(new byte[]{}, 16);
        } else if (bytes < 1024) {
            result = decimalFormat.format((double) bytes) + StringDecoder.decode(new byte[]{}, 2);
        } else if (bytes >= 1024 && bytes < (1024 * 1024)) {
            result = decimalFormat.format((double) bytes / 1024) + StringDecryptor.decodeString(new byte[]{}, 210);
        } else if (bytes >= (1024 * 1024) && bytes < (1024 * 1024 * 1024)) {
            result = decimalFormat.format((double) bytes / (1024 * 1024)) + StringDecryptor.decodeString(new byte[]{}, 183);
        } else {
            result = decimalFormat.format((double) bytes / (1024 * 1024 * 1024)) + StringDecoder.decode(new byte[]{}, 127);
        }

        return result;
    }

    public static String formatSize(long size) {
        return formatByteCount(size);
    }

    /**
     * Forwards to compressBitmap; static forwarders like this one let the anonymous OkHttp
     * callback and DiskReadTask reach instance members through an explicit loader.
     */
    public static Bitmap compressAndStore(BitmapLoader loader, Context context, int quality, String url, Bitmap bitmap) {
        return loader.compressBitmap(context, quality, url, bitmap);
    }

    /**
     * Returns the live map, not a copy, as a raw type.
     */
    public static ConcurrentHashMap getCallbacks(BitmapLoader loader) {
        return loader.callbacks;
    }

    public static void removeCallbacksFor(BitmapLoader loader, String url) {
        loader.removeCallbacks(url);
    }

    public static void notifyBitmap(BitmapLoader loader, String url, Bitmap bitmap) {
        loader.deliverBitmap(url, bitmap);
    }

    /**
     * The live cache; DiskReadTask reads paths through it and casts each value to String.
     */
    public static LruCache getMemoryCache(BitmapLoader loader) {
        return loader.memoryCache;
    }

    public static void reportError(BitmapLoader loader, String url, String error) {
        loader.notifyError(url, error);
    }

    public static void writeToDisk(BitmapLoader loader, Context context, String url, byte[] bytes) {
        loader.saveToDisk(context, url, bytes);
    }

    /**
     * Full-size decode at sample 1 that returns null when the bytes are not a decodable image;
     * closing a ByteArrayInputStream has no effect.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        SoftReference<Bitmap> decodedBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(inputStream, null, options));

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return decodedBitmap.get();
    }

}
