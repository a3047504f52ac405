package app.update.dialog;

import com.obvara.EventReporter;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Optional update, "later" button: reports the choice and closes the dialog. */
public class ReportDismissClickListener implements View.OnClickListener {

    public final int type;
    public final Dialog dialog;

    public ReportDismissClickListener(UpdateDialogTask task, int type, Dialog dialog) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        EventReporter.reportEventMap("update_later", params);
        dialog.dismiss();
    }
}
