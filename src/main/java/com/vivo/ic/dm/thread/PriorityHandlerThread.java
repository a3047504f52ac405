package com.vivo.ic.dm.thread;

import app.crypto.strings.StringDecryptor;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String logTag = null;

    public PriorityHandlerThread(String name) {
        super(name, isHighPriority(name) ? 10/*Process.THREAD_PRIORITY_BACKGROUND*/ : 0/*Process.THREAD_PRIORITY_DEFAULT*/);
    }

    private static boolean isHighPriority(String name) {
        boolean highPrio = PriorityThread.highPriority;
        String text = StringDecryptor.decode(new byte[]{}, 81) + highPrio
                + StringDecryptor.decode(new byte[]{}, 144) + name;
        VLog.d(StringDecryptor.decode(new byte[]{}, 50), text);
        return highPrio;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
