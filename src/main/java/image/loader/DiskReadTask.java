/*
 * Background step of a disk-cache hit, scheduled through ExecutorManager by
 * BitmapLoader.loadFromDisk. doWork looks up the URL's file path in the loader's memoryCache and
 * decodes that file at full size. It then posts the bitmap, or a failure, to the main handler, so
 * the listener's callbacks run on the main thread.
 */
package image.loader;

import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.events.task.Task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class DiskReadTask extends Task {

    public final BitmapLoader loader;
    public final String key;
    public final BitmapLoader.LoadListener listener;

    public DiskReadTask(BitmapLoader bitmapLoader, String url, BitmapLoader.LoadListener listenerx) {
        super();
        this.loader = bitmapLoader;
        this.key = url;
        this.listener = listenerx;
    }

    @Override
    public void doWork() {
        File file = new File((String) BitmapLoader.getMemoryCache(loader).get(key));

        // A mapped path whose file has been removed from disk is reported as a failure instead of
        // decoded.
        if (file.exists()) {
            try {
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 211), StringDecryptor.decodeString(new byte[]{}, 72) + BitmapLoader.getMemoryCache(loader).get(key));

                Bitmap bitmap = BitmapFactory.decodeFile((String) BitmapLoader.getMemoryCache(loader).get(key));

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 114), StringDecryptor.decodeString(new byte[]{}, 111) + (bitmap == null));

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 5), StringDecryptor.decodeString(new byte[]{}, 75) + bitmap.getByteCount()
                        + StringDecryptor.decodeString(new byte[]{}, 27) + BitmapLoader.formatSize(bitmap.getByteCount()));

                if (bitmap != null) {
                    // The listener receives this bitmap itself, unlike the network path, which
                    // hands each listener an RGB_565 copy.
                    MainHandler.getHandler().post(new DeliverBitmapTask(this, bitmap));
                }
            } catch (Throwable t) {
                // Any throwable from decoding or logging is also reported on the main thread.
                MainHandler.getHandler().post(() -> listener.onLoadFailed(key, StringDecoder.decode(new byte[]{}, 207)));
                t.printStackTrace();
            }
        } else {
            MainHandler.getHandler().post(() -> listener.onLoadFailed(key, StringDecoder.decode(new byte[]{}, 175)));
        }
    }

}
