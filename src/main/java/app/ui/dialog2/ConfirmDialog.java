/*
 * Shows the launch confirmation layout as a dialog whose two buttons are the only way to close it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.ui.dialog.LaunchDialogManager;

import com.ss.game.vivo.R;

/** Asks the player before the launch flow goes on: confirming runs it, cancelling closes the dialog. */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_confirm_dialog);
        // Back presses do not close the dialog, so the player has to pick one of the two buttons.
        setCancelable(false);
        findViewById(R.id.launch_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the launch flow starts, so it is not left open
                // behind whatever that flow shows next.
                dismiss();
                LaunchDialogManager.getInstance().launchByType();
            }
        });
        findViewById(R.id.launch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
