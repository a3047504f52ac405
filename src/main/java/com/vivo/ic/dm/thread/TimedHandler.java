/*
 * A Handler that retires its own thread after a quiet spell. It tracks the latest time any message
 * is due. After each dispatch, if nothing is due later, it queues a quit message 10 seconds out,
 * and any newer post cancels that message. When the quit message runs, it unregisters the handler
 * from ThreadManager, which quits the looper.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

public class TimedHandler extends Handler {
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final int WHAT_QUIT = -27;
    private static final String logTag = null;
    private static final boolean logEnabled = true;
    private final String threadName;
    private boolean quitting = false;
    /**
     * The latest uptime at which any non-quit message is due. Posting threads write it, which is
     * why it is volatile.
     */
    private volatile long lastScheduledTime = -1;

    public TimedHandler(String name, Looper looper) {
        super(looper);
        this.threadName = name;
        dbg(StringDecoder.decode(new byte[]{}, 85));
    }

    // Once the last scheduled message has passed, schedules the looper to quit after the idle timeout
    private void checkIdle() {
        if (quitting) {
            return;
        }

        final long time = SystemClock.uptimeMillis();
        // For example, a message due at 1500 that is dispatched at 1500 gives 0, so quit is
        // scheduled for 11500. A negative value means a later message is still queued.
        final long timeToQuit = (time - lastScheduledTime);

        dbg(StringDecoder.decode(new byte[]{}, 177) + timeToQuit + StringDecoder.decode(new byte[]{}, 194));
        if (timeToQuit >= 0) {
            removeMessages(WHAT_QUIT);
            sendEmptyMessageDelayed(WHAT_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        dbg(StringDecoder.decode(new byte[]{}, 81) + msg.what);
        // Posted runnables run inside super.dispatchMessage and never reach handleMessage. The
        // quit message has no callback, so it does reach handleMessage.
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        dbg(StringDecryptor.decode(new byte[]{}, 133) + msg.what);

        if (msg.what == WHAT_QUIT) {
            // Takes the same monitor that ThreadManager's posting methods hold, so no post can
            // slip in between this check and the removal.
            synchronized (ThreadManager.getInstance()) {
                // a message sent since the quit fell due keeps the thread
                if (lastScheduledTime >= msg.getWhen()) {
                    return;
                }
                ThreadManager.getInstance().removeHandler(threadName);
            }
            removeMessages(WHAT_QUIT);
            // Stops checkIdle from scheduling another quit while the looper winds down.
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        dbg(StringDecoder.decode(new byte[]{}, 11) + msg.what);
        if (msg.what != WHAT_QUIT) {
            // Both post and postDelayed arrive here, and the mark only ever moves forward.
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(WHAT_QUIT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void dbg(String msg) {
        String text = threadName + StringDecryptor.decode(new byte[]{}, 94) + msg;
        VLog.d(StringDecryptor.decode(new byte[]{}, 224), text);
    }
}
