package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Forced update, "update" button: installs the downloaded file, or starts the download and shows its progress. */
public class ForcedUpdateClickListener implements View.OnClickListener {

    public final UpdateDialogTask task;
    public final TextView button;
    public final ProgressBar progressBar;

    public ForcedUpdateClickListener(UpdateDialogTask task, TextView button, TextView title, ProgressBar progressBar, int type) {
        this.task = task;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View view) {
        if (UpdateDialog.installDownloaded(task, button)) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        UpdateDialog.startDownload(task.info, task.activity, button, progressBar);
    }
}
