/*
 * Posts and removes one download-progress notification through the system notification service,
 * using the context the SDK was started with. Both public methods do nothing until AdSdkManager
 * holds a context. updateProgress posts under a fixed id, so each call replaces the notification
 * shown before it, and cancel removes it by the same id.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.vivo.mobilead.manager.AdSdkManager;

/**
 * The notification that shows the progress of an ad's app download.
 */
public class DownloadNotifier {
    private static final int NOTIFICATION_ID = 0x7a0d;
    private static final String CHANNEL_ID = "ad_download";
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    private NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows the percent done, titled with the host of the download url. */
    public void updateProgress(long percent, String url) {
        Context context = AdSdkManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = manager(context);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // From Android 8 a notification needs a channel. Creating a channel that already exists
        // does nothing, so this call may run on every update. Low importance keeps the updates
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The title is empty when the url is null or has no host.
        String host = url == null ? null : Uri.parse(url).getHost();
        // Clamps the value to 0..100, so 130 shows as 100 and -5 as 0, matching the bar's maximum
        // of 100.
        int progress = (int) Math.max(0, Math.min(100, percent));
        // The notification is ongoing, and cannot be swiped away, until the progress reaches 100.
        // Only the first post alerts the user.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(host == null ? "" : host)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(progress < 100)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        Context context = AdSdkManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
