/*
 * A WorkManager worker that downloads one url into one file. doWork reads the task from its input
 * data and refuses to run on mobile data unless that is allowed. It then calls download in a retry
 * loop and deletes the partial file after each failed attempt. download streams the body, posting
 * whole-percent progress events and, for background tasks, notification updates. Only doWork posts
 * the final 100 or -1. Whether the worker has been stopped is checked between attempts and after
 * every chunk read.
 */
package app.download.event;

import app.notification.NotificationHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file for DownloadManager2: the url to the file path, tried up to the retry count,
 * not over mobile data unless allowed. Progress goes out as DownloadProgressEvent, and to the
 * notification when the task runs in the background.
 */
public class DownloadWorker extends Worker {

    /**
     * Input data keys; the code that enqueues this work must use the same names.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_PATH = "path";
    private static final String KEY_TASK = "task";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_RETRY = "retry";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_NAME = "name";

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(KEY_URL);
        String path = input.getString(KEY_PATH);
        long taskId = input.getLong(KEY_TASK, 0L);
        boolean background = input.getBoolean(KEY_BACKGROUND, false);
        // A missing, zero or negative retry count still gives one attempt; for example, 0 becomes
        // 1.
        int retries = Math.max(1, input.getInt(KEY_RETRY, 1));
        boolean mobileAllowed = input.getBoolean(KEY_MOBILE, false);
        String name = input.getString(KEY_NAME);
        // A missing url or path fails without any progress event, unlike the failures below, so
        // listeners hear nothing about this task.
        if (url == null || url.length() == 0 || path == null || path.length() == 0) {
            return Result.failure();
        }
        if (name == null || name.length() == 0) {
            name = url;
        }
        // Only the active network's type is checked. On mobile data the task fails at once with a
        // -1 event and no attempt is made.
        if (!mobileAllowed && onMobileData()) {
            EventBus.getDefault().post(new DownloadProgressEvent(taskId, -1, path));
            return Result.failure();
        }
        NotificationHelper notifications = NotificationHelper.getInstance(getApplicationContext());
        if (background) {
            // taskId is cast to int here, so an id beyond the int range loses its high bits.
            notifications.show(name, "", name, 2, (int) taskId);
        }
        File file = new File(path);
        // Every attempt starts again from byte zero. If the worker is stopped, the loop ends early
        // and the -1 event below is still posted.
        for (int attempt = 0; attempt < retries && !isStopped(); attempt++) {
            try {
                download(url, file, taskId, background ? notifications : null, name);
                EventBus.getDefault().post(new DownloadProgressEvent(taskId, 100, path));
                if (background) {
                    notifications.finishDownload(file, name);
                }
                return Result.success();
            } catch (IOException e) {
                // Removes the truncated file so no partial download stays on disk. A stop during
                // streaming also lands here, as an IOException.
                file.delete();
            }
        }
        EventBus.getDefault().post(new DownloadProgressEvent(taskId, -1, path));
        if (background) {
            notifications.cancel(name);
        }
        return Result.failure();
    }

    private void download(String url, File file, long taskId, NotificationHelper notifications, String name) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Any status outside 2xx fails the attempt.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length. Progress then stays at 0 during the
            // transfer, and the only event is the final 100 from doWork.
            long total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // A directory at the target path would block FileOutputStream. File.delete removes it
            // only if it is empty.
            if (file.isDirectory()) {
                file.delete();
            }
            long done = 0;
            int lastProgress = 0;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isStopped()) {
                        throw new IOException("stopped");
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress is a whole percent: 4096 of 10000 bytes gives 409600 / 10000 = 40.
                    // An event is sent only when the value rises and stays below 100, so there is
                    // at most one event per percent.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress > lastProgress && progress < 100) {
                        lastProgress = progress;
                        EventBus.getDefault().post(new DownloadProgressEvent(taskId, progress, file.getPath()));
                        if (notifications != null) {
                            notifications.updateProgress(progress, name);
                        }
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private boolean onMobileData() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
