/*
 * Checks that a task posted to a named worker at the moment that worker quits after its idle
 * timeout still runs. The test holds the manager's monitor to stop the quitting thread part-way,
 * then posts from inside that lock.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    /**
     * Polls every 10 ms for up to 5 seconds until the thread is in one of the given states, then
     * asserts it, so a timeout fails the test instead of hanging it.
     */
    private static void awaitState(Thread thread, Thread.State... states) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!Arrays.asList(states).contains(thread.getState()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(Arrays.asList(states).contains(thread.getState()));
    }

    /**
     * Finds a live thread by name through getAllStackTraces and returns null if none matches.
     */
    private static Thread threadNamed(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName())) {
                return thread;
            }
        }
        return null;
    }

    @Test
    public void taskPostedWhileTheIdleThreadQuitsStillRuns() throws Exception {
        ThreadManager manager = ThreadManager.getInstance();
        CountDownLatch first = new CountDownLatch(1);
        // The second argument names the worker thread, which is how threadNamed finds it below.
        manager.post(first::countDown, "idle-quit");
        assertTrue(first.await(5, TimeUnit.SECONDS));
        Thread worker = threadNamed("idle-quit");
        // the thread has scheduled its quit and waits
        awaitState(worker, Thread.State.WAITING, Thread.State.TIMED_WAITING);

        CountDownLatch second = new CountDownLatch(1);
        synchronized (manager) {
            // the idle timeout falls due; the thread waits for the manager while it quits
            SystemClock.sleep(11000);
            awaitState(worker, Thread.State.BLOCKED);
            // Posting while the lock is still held places the post before the blocked worker can
            // finish quitting; the latch below shows that the task still ran.
            manager.post(second::countDown, "idle-quit");
        }
        assertTrue(second.await(5, TimeUnit.SECONDS));
    }
}
