/*
 * Shows a confirm dialog that starts an installed app, and release() dismisses it.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Offers to open an app that was just installed from an ad: a dialog with the app's name,
 * whose confirm button starts the app.
 */
public class LaunchAppDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public LaunchAppDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns without showing anything if the activity is finishing or the package has no launch
     * intent.
     */
    public void load(final String packageName, String appName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The launch intent is looked up once here, before the dialog exists, and the click
        // handler reuses it.
        final Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The flag is added when the button is pressed, and a failed start is
                        // swallowed so the click never throws.
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            activity.startActivity(launch);
                        } catch (Exception ignore) {
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Dismisses only a showing dialog and clears the reference, so calling it again does nothing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignore) {
            }
        }
        dialog = null;
    }
}
