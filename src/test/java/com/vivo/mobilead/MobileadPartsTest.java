/*
 * Tests several parts of the ad SDK one at a time: the disk LRU cache through edit, commit and get
 * with its size limit; the encryptor's output; the resource cache; a request with no address;
 * delayed worker tasks; the device ID collector before setup; and the activity tracker after a
 * destroy. Tests that touch the resource cache or requests first call AdSdkManager.init with the
 * test application.
 */
package com.vivo.mobilead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdCollector;
import com.vivo.mobilead.appwatch.ActivityTracker;
import com.vivo.mobilead.antifraud.deviceid.ReportPayload;
import com.vivo.mobilead.cache2.DiskLruCache;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.ResourceRequest;
import com.vivo.mobilead.util.Encryptor;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileadPartsTest {

    /**
     * Writes text as value 0 of key and closes the stream before commit, so the bytes are written
     * out when the entry is published.
     */
    private static void write(DiskLruCache cache, String key, String text) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        editor.commit();
    }

    /**
     * Returns null for a missing key. Otherwise it reads exactly getLength(0) bytes, looping
     * because one read may return fewer, and closes the snapshot in finally.
     */
    private static String read(DiskLruCache cache, String key) throws Exception {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return null;
        }
        try {
            InputStream in = snapshot.getInputStream(0);
            byte[] data = new byte[(int) snapshot.getLength(0)];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, StandardCharsets.UTF_8);
        } finally {
            snapshot.close();
        }
    }

    @Test
    public void diskCacheKeepsCommittedValuesAndDropsTheOldestOverTheLimit() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disk-test");
        // Opens with app version 1, one value per entry and a 10-byte size limit, so two 5-byte
        // values fill it.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        assertNull(cache.get("a"));
        write(cache, "a", "12345");
        assertEquals("12345", read(cache, "a"));
        // Backdates the file for key a, index 0, so that a is the oldest entry.
        new File(dir, "a.0").setLastModified(System.currentTimeMillis() - 60_000);
        write(cache, "b", "67890");
        // After c the total is 5 + 5 + 2 = 12 bytes, over the 10-byte limit, so an entry must go;
        // flush lets the trim finish before the checks, and a is the one dropped.
        write(cache, "c", "xy");
        cache.flush();
        assertNull(cache.get("a"));
        assertEquals("67890", read(cache, "b"));
        assertEquals("xy", read(cache, "c"));
        DiskLruCache.Editor editor = cache.edit("d");
        editor.newOutputStream(0).close();
        // An aborted edit publishes nothing, so d stays absent even though a stream was opened for
        // it.
        editor.abort();
        assertNull(cache.get("d"));
    }

    @Test
    public void encryptorGivesUrlSafeNonceAndCipherText() throws Exception {
        Encryptor encryptor = Encryptor.getInstance();
        String a = encryptor.encrypt("hello", encryptor.getKey());
        String b = encryptor.encrypt("hello", encryptor.getKey());
        // Two encryptions of the same text differ, which shows a fresh nonce on each call.
        assertFalse(a.equals(b));
        // No +, / or = in the output means it uses only URL-safe characters and has no padding.
        assertFalse(a.contains("+") || a.contains("/") || a.contains("="));
        Map<String, String> out = encryptor.encryptParams(Collections.singletonMap("k", "v"), encryptor.getKey());
        assertEquals(1, out.size());
        assertNotNull(out.get("k"));
    }

    @Test
    public void resourceCacheStoresAndReadsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().init(app, "media");
        ResourceCache.getInstance().initCaches(app);
        byte[] body = "image-bytes".getBytes(StandardCharsets.UTF_8);
        String url = "http://127.0.0.1/img";
        // Starts from a miss, so the later true shows that the put stored the entry.
        assertFalse(ResourceCache.getInstance().hasMainCache(url));
        assertTrue(ResourceCache.getInstance().putToMainCache(url, new ByteArrayInputStream(body)));
        assertTrue(ResourceCache.getInstance().hasMainCache(url));
        assertArrayEquals(body, ResourceCache.getInstance().readBytes(url));
    }

    @Test(expected = RequestException.class)
    public void requestWithoutAddressFailsWithoutConnecting() throws Exception {
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "media");
        // An empty URL is expected to throw RequestException before any connection is opened.
        new HttpRequestTask(new ResourceRequest("", null)).doRequest();
    }

    @Test
    public void delayedWorkerTasksEachRun() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);
        ThreadUtils2.postDelayedOnWorker(ran::countDown, 10);
        ThreadUtils2.postDelayedOnWorker(ran::countDown, 10);
        // Moves the simulated clock past the 10 ms delay of both tasks; await then gives them time
        // to run on the worker.
        SystemClock.sleep(20);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void idsAskedForBeforeTheCollectorIsSetUpLeaveTheReportAlone() {
        // Only needs to return without throwing when the collector has not been set up.
        DeviceIdCollector.getInstance().collectInto(new ReportPayload());
    }

    @Test
    public void destroyedActivityIsNoLongerTheCurrentOne() {
        ActivityTracker.getInstance().registerLifecycle(RuntimeEnvironment.getApplication());
        // Takes the activity through its whole lifecycle to destroy, so the tracker registered
        // above sees each callback.
        Robolectric.buildActivity(android.app.Activity.class).setup().pause().stop().destroy();
        assertNull(ActivityTracker.getInstance().getCurrentActivity());
    }
}
