/*
 * Owns three thread pools (a fixed pool of two threads, a cached pool and a single-thread pool)
 * and runs work on them through one shared instance. Plain runnables go through executeDelayed,
 * which wraps them in a Task and sends it to the cached pool. executeOn picks a pool by number for
 * callers that already hold a Task.
 */
package app.events.task;

import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecryptor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {

    //Holder类线程安全，单例模式
    public static final class Holder{
        public static final ExecutorManager INSTANCE = new ExecutorManager();
        public static ExecutorManager getInstance(){
            return INSTANCE;
        }
    }

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public static ExecutorManager getInstance(){
        return Holder.getInstance();
    }

    public ExecutorManager(){
        fixedPool  = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable r){
        // Zero delay still goes through the cached pool, so the runnable never runs on the calling
        // thread.
        executeDelayed(r, 0);
    }


    //1 单线程池，2 缓存线程池，3 固定线程池，其他值不执行
    public void executeOn(Task r, int poolType) {
        ExecutorService ex_pool;
        switch (poolType) {
            case 1:
                ex_pool = singlePool;
                break;
            case 2:
                ex_pool = cachedPool;
                break;
            case 3:
                ex_pool = fixedPool;
                break;
            default:
                return;
        }
        ex_pool.execute(r);
    }


    public void executeDelayed(final Runnable runnable, final long delayMilliseconds) {
        if (runnable != null) {
            Task task = new Task() {
                @Override
                    public void doWork() {
                        try {
                            // The delay is spent sleeping on the pool thread, so the caller is not
                            // blocked; if the sleep is interrupted, the trace is printed and the
                            // runnable runs at once.
                            Thread.sleep(delayMilliseconds);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        String data = StringDecryptor.decodeString(new byte[]{}, 173) + this.getPriority();

                        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 85), data);

                        runnable.run();
                    }
                };
            // Priority is the current time in whole seconds, for example 12,345 ms gives 12, and
            // it is appended to the debug log text.
            task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            executeCached(task);
        }
    }

    public void executeCached(Task task) {
        executeOn(task, 2);
    }
}
