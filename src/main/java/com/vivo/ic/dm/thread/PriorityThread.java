/*
 * A Thread that first lowers itself to Android background priority when the static
 * backgroundPriority flag is set, then runs its target as usual. The constructors only forward to
 * Thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.StringDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread
{
    private static final String logTag = StringDecoder.decode(new byte[]{}, 142);
    /**
     * A shared switch that each PriorityThread reads when its run starts and that
     * PriorityHandlerThread reads when it is built.
     */
    public static boolean backgroundPriority = false;

    public PriorityThread()
    {
    }
    public PriorityThread(Runnable target)
    {
        super(target);
    }
    public PriorityThread(ThreadGroup group, Runnable target)
    {
        super(group, target);
    }

    public PriorityThread(String name)
    {
        super(name);
    }
    public PriorityThread(ThreadGroup group, String name)
    {
        super(group, name);
    }


    public PriorityThread(Runnable target, String name)
    {
        super(target, name);
    }
    public PriorityThread(ThreadGroup group, Runnable target, String name)
    {
        super(group, target, name);
    }
    public PriorityThread(ThreadGroup group, Runnable target, String name,
                          long stackSize)
    {
        super(group, target, name, stackSize);
    }

    public void run()
    {
        if (backgroundPriority)
        {
            try
            {
                // A failure here is logged and swallowed, so the target still runs at whatever
                // priority the thread already had.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
            catch (Exception e)
            {
                String errStr = StringDecoder.decode(new byte[]{}, 78) + e.getMessage();
                VLog.i(StringDecoder.decode(new byte[]{}, 84), errStr);
            }
        }
        super.run();
    }
}
