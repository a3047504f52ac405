package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Forced update, "update" button: installs the downloaded file, or starts the download and shows its progress. */
public class PermissionProgressClickListener implements View.OnClickListener {

    public final UpdateDialogTask task;
    public final TextView button;
    public final TextView title;
    public final ProgressBar progressBar;
    public final int type;

    public PermissionProgressClickListener(UpdateDialogTask task, TextView button, TextView title, ProgressBar progressBar, int type) {
        this.task = task;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (task.info.isDownloaded() && button.getTag() instanceof String) {
            UpdateDialog.install(task.activity, (String) button.getTag());
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        UpdateDialog.startDownload(task.info, task.activity, button, progressBar);
    }
}
