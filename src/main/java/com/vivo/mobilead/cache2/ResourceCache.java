/*
 * Keeps downloaded resources on disk in three size-capped DiskLruCache stores, plus a directory of
 * plain files whose paths are tracked in an in-memory LruCache, all reached through one shared
 * instance. initCaches must run first, because until a store is opened its field stays null and
 * most methods log and return false, null, -1, 1 or an empty string. Every URL is turned into a
 * key by toCacheKey, so writes through writeToCache or putToPathIndex and reads through hasEntry,
 * readBytes, the bitmap decoders and getCachedPath find the same entry only because they hash the
 * same way. Every bitmap, byte and size read goes to the main store: it opens a Snapshot, reads
 * entry value 0, and closes the stream and then the snapshot in a finally block.
 */
package com.vivo.mobilead.cache2;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.CacheLoadTask;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Every method works on the one object held by ResourceCacheHolder, so the store fields are shared
 * by all callers.
 */
public class ResourceCache {

    /**
     * Tag for every log line here; getTag also hands it to the path index's eviction hook.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 173);

    public static String getTag() {
        return TAG;
    }
    /**
     * Returns the shared object but opens nothing; callers still need one initCaches call before
     * the stores are usable.
     */
    public static ResourceCache getInstance() {
        return ResourceCacheHolder.get();
    }

    /**
     * Only the main store serves content reads (bytes, bitmaps, sizes, sample sizes); the second
     * and third stores are used only for existence checks, writes and path strings.
     */
    private DiskLruCache mainCache;
    private DiskLruCache secondCache;
    private DiskLruCache thirdCache;

    /**
     * Maps a cache key, which is also the file's name, to that file's absolute path; LruCache's
     * default sizeOf counts each entry as 1, so the 50 passed in initCaches is a cap of 50
     * entries.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory of the indexed files, set only by the type-4 branch of openCache; getCachedPath
     * and putToPathIndex build file paths under it.
     */
    private File cacheDir;

    /**
     * Private so that the holder's single field is the only instance.
     */
    private ResourceCache() {}

    /**
     * Opens in order the main store capped at 20971520 bytes (20 MiB), the second and third at
     * 10485760 bytes (10 MiB) each, then the path index with 50 entries; version 1 and one value
     * per entry is why reads and writes always use index 0.
     */
    public void initCaches(Context context) {
        openCache(1, context, StringDecryptor.decode(new byte[]{}, 231), 1, 1, 20971520);
        openCache(2, context, StringDecryptor.decode(new byte[]{}, 56), 1, 1, 10485760);
        openCache(3, context, StringDecoder.decode(new byte[]{}, 210), 1, 1, 10485760);
        openCache(4, context, StringDecryptor.decode(new byte[]{}, 33), 1, 1, 50);
    }

    /**
     * The name is appended to the cache directory path with no separator added; if the directory
     * cannot be made the method returns and leaves that field null.
     */
    private void openCache(int type, Context context, String name, int version, int valueCount, long cacheSize) {
        String path = context.getCacheDir().getAbsolutePath() + name;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // The result of mkdir is not checked, so existence is tested again; this also covers a
        // directory made at the same time elsewhere.
        boolean success = file.exists();
        if (!success) {
            return;
        }
        try {
            // The type picks which field receives the opened store; a type other than 1 to 4 opens
            // nothing.
            if (type == 1) {
                mainCache = DiskLruCache.open(file, version, valueCount, cacheSize);
            } else if (type == 2) {
                secondCache = DiskLruCache.open(file, version, valueCount, cacheSize);
            } else if (type == 3) {
                thirdCache = DiskLruCache.open(file, version, valueCount, cacheSize);
            } else if (type == 4) {
                cacheDir = file;
                // For type 4 the size argument is cast to an int and becomes the maximum entry
                // count.
                pathIndex = new LruCache<String, String>((int) cacheSize) {
                    @Override
                    public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                        LogUtil.debug(ResourceCache.getTag(), key + StringDecoder.decode(new byte[]{}, 90) + oldValue
                                + StringDecryptor.decode(new byte[]{}, 145) + newValue);
                        if (evicted) {
                            CacheFileUtils.deleteAsync(oldValue);
                        }
                    }
                };
                // Seeds the index with every file already in the directory so cached files are
                // found after a restart; with more than 50 files, the first ones added are evicted
                // and their files deleted asynchronously.
                for (File subFile : file.listFiles()) {
                    pathIndex.put(subFile.getName(), subFile.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 156) + e.getMessage());
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 45) + e.getMessage());
        }
    }

    /**
     * The three has-methods only pick the store and leave all checks to hasEntry.
     */
    public boolean hasSecondCache(String url) {
        return hasEntry(secondCache, url);
    }

    public boolean hasMainCache(String url) {
        return hasEntry(mainCache, url);
    }

    public boolean hasThirdCache(String url) {
        return hasEntry(thirdCache, url);
    }

    /**
     * Returns true only when the URL is non-empty, the store is open and get returns a snapshot;
     * any exception yields false.
     */
    public boolean hasEntry(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (cache == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 163));
            return false;
        } else {
            boolean hasEntry = false;
            DiskLruCache.Snapshot snapshot = null;
            try {
                String key = toCacheKey(url);
                // toCacheKey gives an empty key only for an empty URL, which was rejected above,
                // so this guard rarely fires.
                if (TextUtils.isEmpty(key)) {
                    return false;
                }

                snapshot = cache.get(key);
                if (snapshot != null) {
                    hasEntry = true;
                }
            } catch (IOException e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 71) + e.getMessage());
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 76) + e.getMessage());
            } finally {
                // The snapshot holds open streams on the entry, so it is closed even after an
                // exception.
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 194) + e.getMessage());
                    }

                }

            }

            return hasEntry;
        }
    }

    /**
     * Returns the main store's value-0 file for the URL's key; any exception, including one from a
     * main store that was never opened, gives null.
     */
    public File getCacheFile(String url) {
        try {
            String key = toCacheKey(url);
            return mainCache.getCleanFile(key, 0);
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 191) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeQuietly((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Returns null for null or empty input but an empty list when every URL is cached, e.g. [a, b]
     * with only a cached gives [b]; duplicates are kept.
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        if (urls != null && !urls.isEmpty()) {
            ArrayList<String> unCached = new ArrayList<>();

            for (String url : urls) {
                if (!hasMainCache(url)) {
                    unCached.add(url);
                }
            }

            return unCached;
        } else {
            return null;
        }
    }

    /**
     * The put-methods only pick the store and leave copying and error handling to writeToCache.
     */
    public boolean putToMainCache(String url, InputStream inputStream) {
        return writeToCache(mainCache, url, inputStream);
    }

    public boolean putToThirdCache(String url, InputStream inputStream) {
        return writeToCache(thirdCache, url, inputStream);
    }

    public boolean putToSecondCache(String url, InputStream inputStream) {
        return writeToCache(secondCache, url, inputStream);
    }

    /**
     * Copies the stream into entry value 0 of the given store and returns true only once commit
     * has succeeded.
     */
    public boolean writeToCache(DiskLruCache cache, String url, InputStream inputStream) {
        if (cache == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 24));
            return false;
        } else {
            String key = toCacheKey(url);
            DiskLruCache.Editor editor = null;
            boolean success = false;
            OutputStream out = null;
            BufferedOutputStream bufferOut = null;
            BufferedInputStream bufferIn = null;
            try {
                // When edit returns null nothing is written and the result stays false, but the
                // store is still flushed below.
                editor = cache.edit(key);
                if (editor != null) {
                    out = editor.newOutputStream(0);
                    bufferOut = new BufferedOutputStream(out, 8192);
                    // The 8192-byte buffers on both sides keep the one-byte-at-a-time loop from
                    // touching the file and the source on every byte.
                    bufferIn = new BufferedInputStream(inputStream, 8192);

                    int data;
                    while ((data = bufferIn.read()) != -1) {
                        bufferOut.write(data);
                    }
                    // The buffered bytes must reach the entry's file before commit, or the
                    // committed value could be cut short.
                    bufferOut.flush();

                    editor.commit();
                    success = true;
                }
                cache.flush();
            } catch (IOException e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 246) + e.getMessage());
                // Aborting discards the partly written value, so a failed copy leaves no half
                // entry; other exception types skip this step.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception e2) {
                        LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 163) + e.getMessage());
                    }
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 96) + e.getMessage());
            } finally {
                try {
                    // Both buffered wrappers are closed whether or not the copy worked; bufferIn
                    // wraps the caller's stream.
                    IoUtil.close(bufferOut);
                    IoUtil.close(bufferIn);
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 239) + e.getMessage());
                }
            }
            return success;
        }
    }

    /**
     * Reads the main store's entry for the URL fully into memory; a missing entry, an unopened
     * store or any read error gives null.
     */
    public byte[] readBytes(String url) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        byte[] bytes = null;
        try {
            String key = toCacheKey(url);
            snapshot = mainCache.get(key);
            int length;
            // a missing entry ends up in the catch below
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                bos = new ByteArrayOutputStream();
                // The buffer is sized to the stored length, so a 3000-byte entry is usually read
                // in one call and the next read returns -1; a zero-length entry makes read return
                // 0 at once and yields an empty array.
                length = (int) snapshot.getLength(0);
                byte[] data = new byte[length];
                inputStream.mark(length);

                while ((length = inputStream.read(data, 0, data.length)) > 0) {
                    bos.write(data, 0, length);
                }

                bos.flush();
                bytes = bos.toByteArray();
                return bytes;
            }

            return bytes;
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 132) + e.getMessage());
        } finally {
            // The snapshot is closed first, then the byte buffer and the entry stream, each
            // guarded so one failing close does not skip the rest.
            DiskLruCache.closeQuietly(snapshot);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 194) + e.getMessage());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 36) + e.getMessage());
                }
            }

        }
        return bytes;
    }

    /**
     * Builds the path string only when the third store holds the URL; the path is composed from
     * the cache directory, fixed pieces and the key, not asked of the store, and an empty string
     * means not cached.
     */
    public String getThirdCachePath(Context context, String url) {
        if (hasThirdCache(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 194)
                        + StringDecoder.decode(new byte[]{}, 95) + toCacheKey(url)
                        + StringDecoder.decode(new byte[]{}, 225);
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 12) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Same as getThirdCachePath but checks the second store and uses that store's own path pieces.
     */
    public String getSecondCachePath(Context context, String url) {
        if (hasSecondCache(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 58)
                        + StringDecryptor.decode(new byte[]{}, 76) + toCacheKey(url)
                        + StringDecoder.decode(new byte[]{}, 167);
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 70) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Because && binds before ||, the task is queued when the URL is non-empty and the main store
     * is open, or whenever callback is null; otherwise the callback gets (url, null) at once on
     * the caller's thread.
     */
    public void loadBitmapAsync(String url, int targetSize, LoadCallback callback) {
        if (!TextUtils.isEmpty(url) && mainCache != null || callback == null) {
            BackgroundExecutor.execute(new CacheLoadTask(url, targetSize, callback));
        } else {
            callback.onResult(url, null);
        }
    }

    /**
     * When the URL is empty or the main store is missing, a callback present gets (url, null) at
     * once; the background task is then queued in every case.
     */
    public void fetchAsync(String url, int targetSize, LoadCallback callback) {
        if ((TextUtils.isEmpty(url) || mainCache == null) && callback != null) {
            callback.onResult(url, null);
        }
        BackgroundExecutor.execute(new CacheLoadTask(url, targetSize, callback));
    }

    /**
     * Decodes the stored bytes at full size; null comes back for an empty URL, an unopened store,
     * a missing entry, data BitmapFactory cannot decode, or any exception.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        } else {
            if (mainCache == null) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 248));
            } else {
                try {
                    String key = toCacheKey(url);
                    snapshot = mainCache.get(key);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 213) + e.getMessage());
                    return bitmap;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 124) + e.getMessage());
                        }
                    }

                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 204) + e.getMessage());
                        }
                    }
                }
            }

            return bitmap;
        }
    }

    /**
     * A sampleSize above 1 shrinks each side by about that factor, e.g. 4 turns 1080x1920 into
     * roughly 270x480 and keeps about one pixel in 16; 1, 0 or negative values decode at full
     * size.
     */
    public Bitmap decodeBitmap(String url, int sampleSize) {
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        } else {
            if (mainCache == null) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 220));
            } else {
                try {
                    String key = toCacheKey(url);
                    snapshot = mainCache.get(key);
                    if (snapshot != null) {
                        if (sampleSize > 1) {
                            inputStream = snapshot.getInputStream(0);
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inJustDecodeBounds = false;
                            opts.inSampleSize = sampleSize;
                            bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                        } else {
                            inputStream = snapshot.getInputStream(0);
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 153) + e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 243) + e.getMessage());
                        }
                    }

                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 85) + e.getMessage());
                        }
                    }
                }
            }

            return bitmap;
        }
    }

    /**
     * Decodes only the image header, so no pixels are allocated, and returns {width, height};
     * BitmapFactory sets both to -1 when the header cannot be read, and null comes back for an
     * empty URL, a missing store or a missing entry.
     */
    public int[] getImageSize(String url) {
        int[] bitmapSize = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            if (mainCache == null) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 141));
            } else {
                try {
                    String key = toCacheKey(url);
                    snapshot = mainCache.get(key);
                    if (snapshot == null) {
                        return null;
                    }

                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, opts);
                    bitmapSize = new int[]{opts.outWidth, opts.outHeight};
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 2) + e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 227) + e.getMessage());
                        }
                    }

                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 173) + e.getMessage());
                        }
                    }
                }
            }

            return bitmapSize;
        }
    }

    /**
     * Reports the size as the entry stream's available() count before any read, or -1 when the URL
     * is empty, the store is missing, the entry is absent or an error occurs.
     */
    public int getStreamSize(String url) {
        int size = -1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        if (TextUtils.isEmpty(url)) {
            return size;
        } else {
            try {
                if (mainCache != null) {
                    snapshot = mainCache.get(toCacheKey(url));
                    if (snapshot != null) {
                        in = snapshot.getInputStream(0);
                        if (in != null) {
                            // Returning inside the try still runs the finally, so the stream and
                            // snapshot are closed.
                            size = in.available();
                            return size;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 239) + e.getMessage());
            } finally {
                try {
                    IoUtil.close(in, snapshot);
                } catch (Exception e) {
                    LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 232) + e.getMessage());
                }
            }
            return size;
        }
    }

    /**
     * The first argument is hashed again by toCacheKey, so it must be the URL, not a key; the
     * result is never below 1.
     */
    public int calculateSampleSize(String cacheKey, float widthLimit, float heightLimit) {
        if (!TextUtils.isEmpty(cacheKey) && (widthLimit != 0 || heightLimit != 0)) {
            if (mainCache == null) {
                LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 71));
                return 1;
            }

            DiskLruCache.Snapshot snapshot = null;
            InputStream inputStream = null;
            try {
                String key = toCacheKey(cacheKey);
                snapshot = mainCache.get(key);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, opts);
                    // A zero limit gives a scale of 1 for that side, and the minimum then forces
                    // the result to 1; e.g. 1080x1920 with limits 270 and 0 gives min(4, 1) = 1.
                    int widthScale = widthLimit == 0 ? 1 : (int) Math.floor(opts.outWidth / widthLimit);
                    int heightScale = heightLimit == 0 ? 1 : (int) Math.floor(opts.outHeight / heightLimit);
                    // The smaller ratio keeps both sides at or above their limits, e.g. 1080x1920
                    // with limits 300 and 400 gives floor(3.6) = 3 and floor(4.8) = 4, so 3.
                    int scaleValue = Math.min(widthScale, heightScale);
                    if (scaleValue > 1) {
                        // Ratios of 1 or below, and the negative ones that come from an unreadable
                        // header where outWidth is -1, fall through to 1.
                        return scaleValue;
                    }
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 137) + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 19) + e.getMessage());
                    }
                }
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecryptor.decode(new byte[]{}, 253) + e.getMessage());
                    }
                }
            }

            return 1;
        } else {
            return 1;
        }
    }

    /**
     * Looks in the index first, then on disk at cacheDir/key, re-indexing a file found there
     * (which may evict another entry and delete its file); returns an empty string when neither
     * has it, and needs initCaches to have set up the index.
     */
    public String getCachedPath(String url) {
        String key = toCacheKey(url);
        String path = pathIndex.get(key);

        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            String filePath = cacheDir.getAbsolutePath() + File.separator + key;
            File file = new File(filePath);
            if (file.exists()) {
                String fileName = file.getAbsolutePath();
                pathIndex.put(key, fileName);
                return fileName;
            } else {
                return "";
            }
        }
    }

    /**
     * Returns true without reading the stream when the key is already indexed; otherwise saves the
     * stream to cacheDir/key and indexes it only if the save succeeded, and any exception gives
     * false.
     */
    public boolean putToPathIndex(String url, InputStream in) {
        try {
            String key = toCacheKey(url);
            String existsPath = pathIndex.get(key);

            if (!TextUtils.isEmpty(existsPath)) {
                return true;
            } else {
                String path = cacheDir.getAbsolutePath() + File.separator + key;
                boolean saveSuccess = CacheFileUtils.saveStream(path, in);
                if (saveSuccess) {
                    pathIndex.put(key, path);
                    return true;
                }
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * An empty URL gives an empty key; otherwise the key is the digest of the URL's bytes in the
     * platform default charset, as hex, so equal URLs always map to the same file name.
     */
    public String toCacheKey(String url) {
        String key;
        if (TextUtils.isEmpty(url)) {
            key = "";
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decode(new byte[]{}, 42));
                digest.update(url.getBytes());
                key = toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                // The fallback is the decimal String.hashCode, which can be negative, e.g.
                // "-1234"; it shares the key space with hex digests.
                key = String.valueOf(url.hashCode());
            } catch (Exception e) {
                key = String.valueOf(url.hashCode());
            }
        }

        return key;
    }

    /**
     * Masking with 255 turns each signed byte into 0 to 255 before formatting, e.g. -1 becomes
     * "ff" and 10 becomes "a", padded to "0a", so each byte gives exactly two lowercase hex
     * digits.
     */
    private String toHex(byte[] arrayBytes) {
        if (arrayBytes == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < arrayBytes.length; i++) {
                String hex = Integer.toHexString(255 & arrayBytes[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        }

    }

    /**
     * ResourceCacheHolder借助JVM的类机制（只加载一次，能保证线程安全和保证并发）实现延迟
     * 加载单例模式，即使getInstance方法被调用多次，单例类ResourceCache对象也只会被new一次。
     */
    public static class ResourceCacheHolder {
        private static final ResourceCache INSTANCE = new ResourceCache();

        /**
         * The class is public, so this returns the same object as getInstance, and creating it
         * opens no store.
         */
        public static ResourceCache get() {
            return INSTANCE;
        }
    }
}
