package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Optional update, "update" button: installs the downloaded file and closes the dialog, or starts
 * the download (it goes on in the background, with a notification) and closes the dialog.
 */
public class OptionalUpdateClickListener implements View.OnClickListener {

    public final UpdateDialogTask task;
    public final Dialog dialog;
    public final TextView button;
    public final ProgressBar progressBar;

    public OptionalUpdateClickListener(UpdateDialogTask task, Dialog dialog, TextView button, ProgressBar progressBar, int type) {
        this.task = task;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View view) {
        if (!UpdateDialog.installDownloaded(task, button)) {
            UpdateDialog.startDownload(task.info, task.activity, button, progressBar);
        }
        dialog.dismiss();
    }
}
