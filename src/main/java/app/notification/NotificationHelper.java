/*
 * Shows and updates one ongoing download notification per app name. The notification id is a hash
 * of the name, so the same app always reuses the same id. show must run first for an app: it
 * builds and stores that app's builder, RemoteViews and id string. updateProgress and
 * finishDownload then change those stored objects and post them again. The builder and remoteViews
 * fields also pass state from the create methods to show, and strategy 3 in show reuses them.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.download.DownloadReceiver;
import com.ss.bsbshr.vivo.R;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    /**
     * Lazily created without synchronization. The context passed on the first call is kept for
     * good.
     */
    public static NotificationHelper instance;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public Notification notification;
    public int smallIcon = R.drawable.jk4;
    public RemoteViews remoteViews;

    /**
     * Maps each app name to its notification id stored as a decimal string, which is parsed again
     * whenever the app's notification is posted or cancelled.
     */
    public HashMap<String, String> notificationIds;
    /**
     * Filled by finishDownload and cleared by cancel.
     */
    public HashMap<String, File> downloadedFiles;
    /**
     * Holds each app's builder from its last show. updateProgress and finishDownload do nothing
     * for an app that has none.
     */
    public HashMap<String, NotificationCompat.Builder> builders;
    /**
     * The value is null for apps shown with the default builder. That null makes later updates
     * change the builder's text and progress instead of the custom layout.
     */
    public HashMap<String, RemoteViews> remoteViewsByApp;
    public Context context;
    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.
                getSystemService(StringDecryptor.decodeString(new byte[]{}, 36));
        this.context = context;
        notificationIds = new HashMap<>();
        downloadedFiles = new HashMap<>();
        builders = new HashMap<>();
        remoteViewsByApp = new HashMap<>();
    }

    public static NotificationHelper getInstance(Context context) {
        if (null == instance) {
            // Any later call returns this instance and ignores its context argument.
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public File getDownloadedFile(String appName) {
        return downloadedFiles.get(appName);
    }

    public void show(String title,
                     String text,
                     String appName,
                     int strategy,
                     int recordId) {
        if (TextUtils.isEmpty(appName)) {
            return;
        }

        // Different names can hash to the same id and would then share one notification.
        int id = idFor(appName);
        notificationIds.put(appName, String.valueOf(id));

        // Strategy 2 uses the custom layout, and any value other than 2 or 3 uses the standard
        // layout. Strategy 3 keeps the builder and remoteViews left by the previous show call,
        // possibly for another app, so a show must have run before it.
        switch (strategy) {
            case 2:
                builder = createStyledBuilder(context, id, title, text, appName, smallIcon, recordId);
                break;
            case 3:
                // keep the current builder
                break;
            default:
                builder = createDefaultBuilder(context, id, title, text, appName, smallIcon, recordId);
                break;
        }
        builders.put(appName, builder);
        // The create methods set the remoteViews field as a side effect, so it must be read only
        // after the switch.
        remoteViewsByApp.put(appName, remoteViews);
        notification = builder.build();
        // Cancelling first makes a repeated show for the same app remove the old notification
        // before posting the new one.
        cancelById(id);
        notificationManager.notify(id, notification);
    }

    public void cancel(String appName) {
        if (null != notificationManager) {
            String id = notificationIds.get(appName);
            if (!TextUtils.isEmpty(id)) {
                // The id is removed only after a successful cancel. The saved file is removed even
                // when no id was stored, but only when a manager exists. The stored builder and
                // views stay in place.
                notificationManager.cancel(Integer.parseInt(id));
                notificationIds.remove(appName);
            }
            downloadedFiles.remove(appName);
        }
    }

    public final NotificationCompat.Builder createStyledBuilder(Context context,
                                                           int id,
                                                           String title,
                                                           String text,
                                                           String appName,
                                                           int icon,
                                                           int recordId) {
        // The layout views set here are the same ones updateProgress and finishDownload later
        // hide, show or fill.
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.ror, icon);
        remoteViews.setTextViewText(R.id.zmq, title);
        remoteViews.setTextViewText(R.id.t76, text);

        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 149));
        intent.putExtra(StringDecryptor.decodeString(new byte[]{}, 251), recordId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 192), id);
        intent.putExtra(StringDecryptor.decodeString(new byte[]{}, 139), appName);

        // Using the notification id as the request code keeps one PendingIntent per app.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with this call's values.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the notification id as a string, so each app gets its own silent,
            // minimum-importance channel named after the title.
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public final NotificationCompat.Builder createDefaultBuilder(Context context,
                                                            int id,
                                                            String title,
                                                            String text,
                                                            String appName,
                                                            int icon,
                                                            int recordId) {
        // Clearing the field marks this app as standard-layout when show stores it in
        // remoteViewsByApp.
        remoteViews = null;
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.setAction(StringDecryptor.decodeString(new byte[]{}, 234));
        intent.putExtra(StringDecryptor.decodeString(new byte[]{}, 19), recordId);
        intent.putExtra(StringDecryptor.decodeString(new byte[]{}, 219), id);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 57), appName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    // Delete corresponding notification
    public void cancelById(int id) {
        // Only the posted notification is removed here. The app's builder, views and saved file
        // stay in the maps.
        if (null != notificationManager) {
            notificationManager.cancel(id);
            notificationIds.remove(String.valueOf(id));
        }
    }

    /**
     * Shift-and-fold hash. Each byte is added to the value shifted left by 4. Bits from 28 up are
     * folded back into bits 4 and above and then cleared, so the result always stays below 2^28.
     * Example: bytes 65, 66 give 65, then 65 << 4 + 66 = 1106, with no folding.
     */
    public long computeHash(byte[] bytes) {
        long hash = 0;
        for (byte aByte : bytes) {
            hash = (hash << 4) + (aByte & 255);
            long n = hash & ~0xfffffffL;
            if (n != 0L) {
                hash ^= n >> 24;
            }

            hash ^= n;
        }
        return hash;
    }

    // Download complete
    public void finishDownload(File file, String appName) {
        NotificationCompat.Builder builder = builders.get(appName);
        RemoteViews remoteViews = remoteViewsByApp.get(appName);
        // Does nothing unless show has stored a builder for this app. Only then is the file
        // recorded.
        if (null != notificationManager && null != builder) {
            if (null != remoteViews) {
                // The custom layout hides the progress bar, replaces the title and shows the text
                // view again. The standard layout gets completion text and a full progress bar.
                remoteViews.setViewVisibility(R.id.w9c, View.GONE);
                remoteViews.setTextViewText(R.id.zmq, StringDecoder.decode(new byte[]{}, 183));
                remoteViews.setViewVisibility(R.id.t76, View.VISIBLE);
                remoteViews.setProgressBar(R.id.w9c, 100, 100, false);
            } else {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 247));
                builder.setProgress(100, 100, false);
            }
            // Falls back to a fixed StringDecoder value when the app has no stored id. Both the
            // fallback and a stored id are parsed as an integer.
            String id = StringDecryptor.decodeString(new byte[]{}, 243);
            if (null != notificationIds && !TextUtils.isEmpty(appName) && notificationIds.containsKey(appName)) {
                id = notificationIds.get(appName);
            }
            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
            // Save downloaded file
            downloadedFiles.put(appName, file);
        }
    }

    public final int idFor(String appName) {
        // Masking with ~0L keeps every bit. Because computeHash stays below 2^28, the int cast
        // loses nothing and the id is never negative. The name's bytes use the platform default
        // charset.
        return (int) (computeHash(appName.getBytes()) & ~0L);
    }

    /**
     * Progress is drawn against a maximum of 100. Nothing is posted once cancel has removed the
     * app's id, even though its builder is still stored.
     */
    public void updateProgress(int progress, String appName) {
        NotificationCompat.Builder builder = builders.get(appName);
        RemoteViews remoteViews = remoteViewsByApp.get(appName);
        if (null != notificationManager && null != builder) {
            if (null != remoteViews) {
                // The custom layout shows the bar and hides the text view. The standard layout
                // shows the number with a suffix as text, and from 100 upward that text is
                // replaced by a completion message.
                remoteViews.setViewVisibility(R.id.w9c, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.t76, View.GONE);
                remoteViews.setProgressBar(R.id.w9c, 100, progress, false);
            } else {
                builder.setContentText(progress + StringDecryptor.decodeString(new byte[]{}, 52));
                builder.setProgress(100, progress, false);
                if (progress >= 100) {
                    builder.setContentText(StringDecoder.decode(new byte[]{}, 167));
                }
            }
            String id = notificationIds.get(appName);
            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
        }
    }
}
