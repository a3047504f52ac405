package app.update.dialog;

/** Tries the update dialog again (the activity was not ready). */
public class DelayedOwnerRefreshRunnable implements Runnable {

    public final UpdateDialogTask task;

    public DelayedOwnerRefreshRunnable(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.show(task.activity, task.info);
    }
}
