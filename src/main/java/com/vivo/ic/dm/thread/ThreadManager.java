/*
 * Provides a lazily created singleton that runs work either on an open-ended pool or on named
 * handler threads. Each name maps to a TimedHandler on its own PriorityHandlerThread. That thread
 * is created on the first post under the name and dropped by removeHandler, which the TimedHandler
 * calls itself once it has been idle. The posting methods and removeHandler share the instance
 * monitor, and TimedHandler takes that same monitor before it quits, so a lookup followed by a
 * post cannot interleave with a thread being retired.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static final String logTag = StringDecryptor.decode(new byte[]{}, 171);
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_THREADS = 0x7FFFFFFF;
    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * Names pool threads with a fixed prefix plus a counter that starts at 1, and builds them as
     * PriorityThreads so the background flag applies to them.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecoder.decode(new byte[]{}, 179) + threadNumber.getAndIncrement());
        }
    };

    private static ThreadManager instance = null;

    private final ConcurrentHashMap<String, TimedHandler> handlers = new ConcurrentHashMap<String, TimedHandler>();

    private final ExecutorService executor;

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    private ThreadManager() {
        SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();

        // The SynchronousQueue holds no tasks, so each execute hands its task to an idle thread or
        // starts a new one, up to the near-unbounded maximum. With core time-out enabled, every
        // thread, core ones included, ends after 10 idle seconds.
        ThreadPoolExecutor dlExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_THREADS,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                queue, threadFactory);
        dlExecutor.allowCoreThreadTimeOut(true);
        executor = dlExecutor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Holding the monitor makes the check and the creation one atomic step, so two first posts for
     * the same name share one thread.
     */
    private synchronized Handler getHandler(String name) {
        TimedHandler ret = handlers.get(name);
        if (ret == null) {
            String text = StringDecoder.decode(new byte[]{}, 111) + name;
            VLog.d(StringDecryptor.decode(new byte[]{}, 248), text);

            //set priority
            HandlerThread thread = new PriorityHandlerThread(name);
            thread.start();
            ret = new TimedHandler(name, thread.getLooper());
            handlers.put(name, ret);
        }
        return ret;
    }

    public synchronized void removeHandler(String name) {
        String text = StringDecoder.decode(new byte[]{}, 61) + name;
        VLog.d(StringDecryptor.decode(new byte[]{}, 57), text);

        // Quitting the looper discards its pending messages, and the next post under this name
        // builds a fresh thread.
        Handler actual = handlers.remove(name);
        if (actual != null && actual.getLooper() != null) {
            actual.getLooper().quit();
        }
    }

    public synchronized void post(Runnable r, String name) {
        Handler handler = getHandler(name);
        handler.post(r);
    }

    public synchronized void postDelayed(Runnable r, String name, long delayMillis) {
        Handler handler = getHandler(name);
        handler.postDelayed(r, delayMillis);
    }

    public synchronized void postWithWhat(Runnable r, String name, int what) {
        Handler handler = getHandler(name);
        // Only messages with this what on this name's handler are replaced, and other names keep
        // theirs.
        handler.removeMessages(what);

        Message msg = Message.obtain(handler, r);
        msg.what = what;
        msg.sendToTarget();
    }

    public synchronized void postWithWhatDelayed(Runnable r, String name, int what, long delayMillis) {
        Handler handler = getHandler(name);
        handler.removeMessages(what);

        Message msg = Message.obtain(handler, r);
        msg.what = what;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
