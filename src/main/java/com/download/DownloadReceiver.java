/*
 * Handles a tap on a download notification by looking up the file downloaded for the app named in
 * the intent and handing it to the package installer through a FileProvider content URI. The name
 * comes from textExtra and the file from NotificationHelper, and the notification is cancelled
 * only once the installer activity has started.
 */
package com.download;

import app.notification.NotificationHelper;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Click on a download notification: once the file is downloaded, opens it with the installer and
 * removes the notification. The app name is the notification's only text extra.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appName = textExtra(intent);
        // Without a name there is no file to look up, so the tap is ignored.
        if (appName == null) {
            return;
        }
        NotificationHelper helper = NotificationHelper.getInstance(context.getApplicationContext());
        File file = helper.getDownloadedFile(appName);
        // A null result or a path that is not a regular file ends here, so the installer is never
        // opened on nothing.
        if (file == null || !file.isFile()) {
            return;
        }
        // The authority is the package name plus ".fileprovider"; it must match the provider this
        // app declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a receiver's context, and the read grant
        // lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(install);
            // Cancelled only after a successful start, so when no installer handles the intent the
            // notification stays for another tap.
            helper.cancel(appName);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Returns the first String value in the bundle's key iteration order, whatever its key, or
     * null for a null intent, no extras or no String value.
     */
    private static String textExtra(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return null;
    }
}
