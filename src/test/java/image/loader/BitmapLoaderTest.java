/*
 * Checks that BitmapLoader reports load failures to its listener on the main thread, both when no
 * request can be built from the URL and when a path held in its memory cache names no file. Each
 * failure is recorded with the thread it arrived on, and awaitOn waits for the first while idling
 * the main looper so callbacks posted there can run.
 */
package image.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    /** Notes the thread that each failure reaches the listener on. */
    private static class Failures implements BitmapLoader.LoadListener {
        /**
         * Synchronized because the loader may call in from another thread while the test reads the
         * list.
         */
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
        }

        @Override
        public void onLoadFailed(String url, String error) {
            threads.add(Thread.currentThread());
        }
    }

    private static void awaitOn(Failures failures) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each round.
        for (int i = 0; i < 250 && failures.threads.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestThatCannotBeBuiltIsReportedAsFailed() throws Exception {
        Failures failures = new Failures();
        BitmapLoader.sharedInstance().loadBitmap(RuntimeEnvironment.getApplication(), "not a url", failures);
        awaitOn(failures);
        // Exactly one failure, on the main looper's thread; a second report or one from another
        // thread fails.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), failures.threads);
    }

    @Test
    public void fileMissingOnDiskIsReportedOnTheMainThread() throws Exception {
        BitmapLoader loader = BitmapLoader.sharedInstance();
        // Puts a path straight into the cache under the key, so loadFromDisk finds an entry whose
        // file does not exist.
        loader.memoryCache.put("cached", "/no/such/image.png");
        Failures failures = new Failures();
        loader.loadFromDisk("cached", failures);
        awaitOn(failures);
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), failures.threads);
    }
}
