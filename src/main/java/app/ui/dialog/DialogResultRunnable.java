/*
 * Deferred step posted by DialogCallback; when run, it passes the callback's immediate flag to the
 * manager's handleResult.
 */
package app.ui.dialog;

public class DialogResultRunnable implements Runnable {

    public final DialogCallback callback;

    public DialogResultRunnable(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.handleResult(callback.immediate);
    }
}
