package app.update.dialog;

import com.obvara.EventReporter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Forced update, "exit" button: reports the choice and ends the game. */
public class ReportExitClickListener implements View.OnClickListener {

    public final UpdateDialogTask task;
    public final int type;

    public ReportExitClickListener(UpdateDialogTask task, int type) {
        this.task = task;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        EventReporter.reportEventMap("update_exit", params);
        task.activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
