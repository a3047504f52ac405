/*
 * Runs work on one process-wide handler thread, which is started while the class initializes.
 * Callers post, replace or cancel runnables on that thread's queue through static methods.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class ThreadHelper {
    private static HandlerThread thread = new PriorityHandlerThread(StringDecoder.decode(new byte[]{}, 249));
    private static Handler handler;
    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    /**
     * Drops every pending message with this id before it queues the runnable. For example,
     * postReplacing(3, a) followed by postReplacing(3, b) before a runs leaves only b.
     */
    public static void postReplacing(int messageId, Runnable runnable) {
        handler.removeMessages(messageId);
        Message message = Message.obtain(handler, runnable);
        message.what = messageId;
        message.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, 5);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    // Runs inline when already on the handler thread, otherwise posts to it
    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // Sets the Java priority of the shared thread on every call, and post passes 5. On the
        // handler thread itself, the runnable runs at once instead of being queued.
        thread.setPriority(priority);
        if (thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public interface Callback {
        void onResult(Object data);
    }
}
