/*
 * Drives CountdownView on Robolectric's paused main looper, where idleFor advances a controlled
 * clock so timer callbacks run at known times. A listener counts finish and reset callbacks in two
 * fields. JUnit creates a new test instance for each test method, so both counts start at zero.
 */
package com.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    private int finished;
    private int resets;

    private CountdownView view() {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        view.setCountdownListener(new CountdownView.CountdownListener() {
            @Override
            public void onCountdownFinished() {
                finished++;
            }

            @Override
            public void onCountdownReset() {
                resets++;
            }
        });
        return view;
    }

    /** Started with time already gone, it finishes once the rest of the total has passed. */
    @Test
    public void finishesWhenTheRestOfTheTotalHasPassed() {
        CountdownView view = view();
        view.setTotalMillis(3000);
        // Starting resets once, and 1000 of the 3000 ms count as already gone, which leaves 2000.
        view.startCountdown(1000);
        assertEquals(1, resets);
        // At 1900 ms the countdown has not finished, and by 2100 ms it has.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertEquals(0, finished);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(1, finished);
    }

    /** A restart drops the running countdown, so only the new one finishes; cancelTimer stops it. */
    @Test
    public void restartReplacesTheRunningCountdown() {
        CountdownView view = view();
        view.setTotalMillis(2000);
        view.startCountdown(0);
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        // The restart at 1500 ms resets again, and the 2000 ms count starts afresh.
        view.startCountdown(0);
        assertEquals(2, resets);
        // At 2500 ms the first countdown would have ended, so no finish here shows it was dropped.
        // The new one finishes 2100 ms after the restart.
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, finished);
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        assertEquals(1, finished);

        view.startCountdown(0);
        // cancelTimer right after a start means nothing finishes even 3000 ms later.
        view.cancelTimer();
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        assertEquals(1, finished);
    }
}
