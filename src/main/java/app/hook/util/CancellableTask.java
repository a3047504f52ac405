package app.hook.util;

import java.util.concurrent.ScheduledFuture;

/**
 * A polling task run on a schedule: each run checks the cancel flag; once it is set the
 * schedule is cancelled and the callback's onCancel runs once.
 */
public class CancellableTask implements Runnable {

    public volatile boolean cancelled;
    public volatile ScheduledFuture<?> future;
    public volatile TaskCallback callback;
    public boolean finished;

    public interface TaskCallback {
        void onCancel();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public synchronized void setFuture(ScheduledFuture<?> future) {
        this.future = future;
        this.finished = false;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!cancelled) {
            return;
        }
        synchronized (this) {
            if (finished) {
                return;
            }
            ScheduledFuture<?> current = future;
            TaskCallback listener = callback;
            if (current == null || listener == null) {
                // setFuture/setCallback come right after scheduling: wait for them on a later run
                return;
            }
            finished = true;
            current.cancel(false);
            listener.onCancel();
        }
    }
}
