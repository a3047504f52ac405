/*
 * Posted by DiskReadTask to deliver its decoded bitmap to that task's listener under the task's
 * URL; anything the listener throws is printed, not rethrown.
 */
package image.loader;

import android.graphics.Bitmap;

public class DeliverBitmapTask implements Runnable {

    public final DiskReadTask reader;
    public final Bitmap bitmap;

    public DeliverBitmapTask(DiskReadTask diskReadTask, Bitmap bitmapx) {
        this.reader = diskReadTask;
        this.bitmap = bitmapx;
    }

    @Override
    public void run() {
        try {
            reader.listener.onBitmapLoaded(reader.key, bitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
