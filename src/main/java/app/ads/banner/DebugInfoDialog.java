/*
 * Shows an alert dialog on the game's current activity, titled with the package name and giving
 * its version name and code, through one shared instance.
 */
package app.ads.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.GameManager;

/**
 * Shows the debug dialog that the game asks for: the package and version that are running, on
 * the game activity.
 */
public class DebugInfoDialog {

    private static final DebugInfoDialog instance = new DebugInfoDialog();

    public static DebugInfoDialog getInstance() {
        return instance;
    }

    public void show() {
        Activity activity = GameManager.getInstance().getActivity();
        // Without a live activity there is nothing to show the dialog on, so it is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String version = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // For example, versionName 2.1 and versionCode 21 give the message 2.1 (21); if the
            // lookup fails, the message stays empty.
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getPackageName())
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
