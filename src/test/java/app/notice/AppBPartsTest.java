/*
 * Runs small checks on assorted helpers. It covers XmlValues reading the children of an XML root,
 * ConsentManager keeping its flag, SignUtil's map signature and MD5, CancellableTask's cancel
 * callback on a scheduled executor, and BitmapHolder's size. Each test stands alone, and only
 * ConsentManager touches stored state.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bitmap.cache.BitmapHolder;
import app.consent.ConsentManager;
import app.hook.util.CancellableTask;
import app.hook.util.SignUtil;

@RunWith(RobolectricTestRunner.class)
public class AppBPartsTest {

    @Test
    public void xmlValuesReadTheRootChildren() {
        // Values are keyed by the names of the root's direct child elements.
        XmlValues values = XmlValues.create("<config><Email>a@b.c</Email><QQ>123</QQ></config>");
        assertNotNull(values);
        assertEquals("a@b.c", values.getValue("Email", ""));
        assertEquals("def", values.getValue("missing", "def"));
        // Empty input gives null rather than an empty instance.
        assertNull(XmlValues.create(""));
    }

    @Test
    public void consentIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        ConsentManager consent = ConsentManager.getInstance(context);
        consent.giveConsent();
        assertTrue(consent.hasConsent());
        consent.revokeConsent();
        assertFalse(consent.hasConsent());
    }

    @Test
    public void signIsStableAndSkipsEmptyValues() {
        // The two maps differ in insertion order, and a also has an empty value. Equal signatures
        // show that keys are put in a fixed order and empty values are skipped.
        HashMap<String, String> a = new HashMap<>();
        a.put("b", "2");
        a.put("a", "1");
        a.put("c", "");
        HashMap<String, String> b = new HashMap<>();
        b.put("a", "1");
        b.put("b", "2");
        assertEquals(SignUtil.sign(a, "key"), SignUtil.sign(b, "key"));
        // 32 characters is the length of a hex MD5 digest.
        assertEquals(32, SignUtil.sign(a, "key").length());
        // This is the standard MD5 test vector for "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtil.md5("abc"));
    }

    @Test
    public void cancellableTaskCallsBackOnceAfterCancel() throws Exception {
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        final AtomicInteger calls = new AtomicInteger();
        CancellableTask task = new CancellableTask();
        // The task is handed the future of its own run, which the scheduler repeats every 10 ms.
        task.setFuture(scheduler.scheduleWithFixedDelay(task, 0L, 10L, TimeUnit.MILLISECONDS));
        task.setCallback(new CancellableTask.TaskCallback() {
            @Override
            public void onCancel() {
                calls.incrementAndGet();
            }
        });
        // While the task is not cancelled, its runs do not call onCancel.
        Thread.sleep(50);
        assertEquals(0, calls.get());
        task.setCancelled(true);
        // After setCancelled, the next runs call onCancel exactly once across roughly ten more
        // ticks.
        Thread.sleep(100);
        assertEquals(1, calls.get());
        // shutdownNow stops the pool so its thread does not outlive the test.
        scheduler.shutdownNow();
    }

    @Test
    public void bitmapHolderReportsItsOwnSize() {
        BitmapHolder holder = new BitmapHolder(30, 20, android.graphics.Bitmap.Config.ARGB_8888);
        assertEquals(30, holder.getWidth());
        assertEquals(20, holder.getHeight());
    }
}
