/*
 * Handles broadcasts whose action equals a decoded constant, takes the package name from the
 * intent's data URI, and hands it to the ActivityTracker singleton, which does the rest of the
 * work on its worker thread.
 */
package com.vivo.mobilead.appwatch;

import app.crypto.strings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() != null &&
                intent.getAction().equals(StringDecoder.decode(new byte[]{}, 81))) {
            Uri uri = intent.getData();
            String packageName;
            // A broadcast without a data URI carries no package name, so it is ignored.
            if (uri != null) {
                packageName = uri.getSchemeSpecificPart();
            } else {
                return;
            }
            ActivityTracker.getInstance().onPackageAdded(packageName);
        }
    }
}
