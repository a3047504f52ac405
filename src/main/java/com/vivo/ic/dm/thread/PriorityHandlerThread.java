/*
 * A HandlerThread whose Android thread priority is fixed when it is built, either passed in
 * explicitly or, when only a name is given, taken from the shared
 * PriorityThread.backgroundPriority flag.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.StringDecryptor;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String logTag = null;

    public PriorityHandlerThread(String name) {
        super(name, useBackgroundPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * Reads the flag once, logs it together with the thread name and returns it, so changing the
     * flag later does not affect a thread that already exists.
     */
    private static boolean useBackgroundPriority(String name) {
        boolean backgroundPrio = PriorityThread.backgroundPriority;
        String text = StringDecryptor.decode(new byte[]{}, 81) + backgroundPrio
                + StringDecryptor.decode(new byte[]{}, 144) + name;
        VLog.d(StringDecryptor.decode(new byte[]{}, 50), text);
        return backgroundPrio;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
