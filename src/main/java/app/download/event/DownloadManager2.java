/*
 * Schedules file downloads as WorkManager jobs and routes their progress to per-task listeners. A
 * caller builds a DownloadTask and passes it to submitTask, which records the task's mobile-data
 * and background flags by url, assigns an id if none is set, and hands off to enqueueDownload.
 * enqueueDownload picks the target file, hashes the url to a 32-bit number that serves as map key,
 * work tag and unique work name, and enqueues a DownloadWorker carrying the task's settings.
 * Progress arrives as DownloadProgressEvent on the EventBus and goes to the listener stored under
 * the event's task id, while cancelTask and removeTask undo this bookkeeping.
 */
package app.download.event;

import app.asset.loader.DebugLog;
import app.asset.loader.PrefsHelper;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.notification.NotificationHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager2 {

    /**
     * Set by the first getInstance call; later calls return it and ignore their context argument.
     */
    public static DownloadManager2 instance;
    public Context context;
    /**
     * Keyed by the url hash that enqueueDownload returns, not by the task's string id.
     */
    public HashMap<Long, DownloadTask> tasks;
    /**
     * Filled by submitTask per url and cleared by removeTask; these flags also travel to the
     * worker through its input data.
     */
    public HashMap<String, Boolean> mobileAllowed;
    /**
     * removeTask reads this flag to decide whether the url's notification must be cancelled.
     */
    public HashMap<String, Boolean> backgroundAllowed;
    /**
     * Keyed by the same url hash, so addListener must receive the value returned by submitTask for
     * onMessageEvent to find the listener.
     */
    public HashMap<Long, DownloadListener2> listeners;

    public DownloadManager2(Context context) {
        this.context = context;
        this.tasks = new HashMap<>();
        this.mobileAllowed = new HashMap<>();
        this.backgroundAllowed = new HashMap<>();
        this.listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive progress events.
        EventBus.getDefault().register(this);
    }

    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /**
     * Cancels every job tagged with this id and drops its listener, but leaves the tasks map and
     * the per-url flags in place, unlike removeTask.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
        if (listeners != null && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    /**
     * Falls back to the internal cache directory when getExternalCacheDir returns null, then
     * appends a fixed decoded suffix.
     */
    public final String getCacheDirPath(@NonNull Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return new StringBuilder().append((externalCacheDir == null ? context.getCacheDir().getPath() :
                        externalCacheDir.getPath()))
                .append(StringDecryptor.decodeString(new byte[] {}, 22))
                .toString();
    }

    /**
     * Looks up the task by url, then cancels its notification and work and clears all four maps.
     * When no task matches, taskId stays 0, so the cancel and removals target key 0.
     * IllegalArgumentException from these calls is swallowed.
     */
    public void removeTask(String url) {
        try {
            // find the task registered for this url; 0 when there is none
            long taskId = 0;
            if (tasks != null) {
                for (long id : tasks.keySet()) {
                    String fileUrl = DownloadTask.getUrl(tasks.get(id));
                    if (!TextUtils.isEmpty(fileUrl) && url.equals(fileUrl)) {
                        taskId = id;
                        break;
                    }
                }
            }
            // This check must run before the flag is removed at the end of the method.
            if (backgroundAllowed != null && backgroundAllowed.containsKey(url)) {
                if (backgroundAllowed.get(url)) {
                    NotificationHelper.getInstance(context).cancel(url);
                }
            }
            // The tag matches String.valueOf(hash) used when the work was enqueued.
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }

            if (tasks != null && tasks.containsKey(taskId)) {
                tasks.remove(taskId);
            }
            if (mobileAllowed != null && mobileAllowed.containsKey(url)) {
                mobileAllowed.remove(url);
            }
            if (backgroundAllowed != null && backgroundAllowed.containsKey(url)) {
                backgroundAllowed.remove(url);
            }
        } catch (java.lang.IllegalArgumentException e) {

        }
    }

    public void addListener(long taskId, DownloadListener2 downloadListener) {
        listeners.put(taskId, downloadListener);
    }

    /**
     * Returns the url hash, which the caller then uses for addListener and cancelTask.
     */
    public final long enqueueDownload(DownloadTask task) {
        String taskId = DownloadTask.getTaskId(task);
        String dirPath = DownloadTask.getDirPath(task);
        String url = DownloadTask.getUrl(task);
        String fileName = "";
        // If the decoded marker is absent from the url, fileName stays empty.
        int urlLength = url.indexOf(StringDecoder.decode(new byte[] {}, 233));
        if (urlLength != -1) {
            // Keeps the text after the last separator; if the separator is absent, lastIndexOf
            // gives -1 and the +1 keeps the whole url.
            fileName = url.substring(url.lastIndexOf(StringDecryptor.decodeString(new byte[] {}, 13)) + 1);
        }
        // replaceAll treats its first argument as a regular expression, so matches of that pattern
        // are deleted from the name.
        if (fileName.contains(StringDecryptor.decodeString(new byte[] {}, 212))) {
            fileName = fileName.replaceAll(StringDecoder.decode(new byte[] {}, 247), "");
        }

        String message = StringDecryptor.decodeString(new byte[] {},0) +
                fileName;
        DebugLog.debug(StringDecryptor.decodeString(new byte[] {}, 23), message);

        File file;
        // An empty dirPath, the constructor default, puts the file in the cache directory.
        if (!TextUtils.isEmpty(dirPath)) {
            file = new File(dirPath, fileName);
        } else {
            file = new File(getCacheDirPath(context), fileName);
        }
        // Creates missing parent directories before the worker writes the file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        // the task id is the url hash truncated to 32 bits
        long hash = NotificationHelper.getInstance(context).computeHash(url.getBytes());
        // The mask keeps the low 32 bits and the int cast reads them as signed, so 0x180000001
        // becomes 0x80000001, that is -2147483647, widened back to a long.
        hash = (int) (hash & 0xFFFFFFFFL);
        // Resubmitting the same url cancels the earlier job and drops its listener, so a listener
        // must be added again after each submit.
        if (tasks.containsKey(hash)) {
            cancelTask(hash);
        }
        tasks.put(hash, task);

        // Every task setting is passed to DownloadWorker under decoded keys; the worker receives
        // only this data, not the DownloadTask object.
        Data data = new Data.Builder().putString(StringDecryptor.decodeString(new byte[] {},40), url)
                .putString(StringDecryptor.decodeString(new byte[] {},176), file.getPath())
                .putLong(StringDecryptor.decodeString(new byte[] {},166), hash)
                .putBoolean(StringDecoder.decode(new byte[] {},16), DownloadTask.isBackgroundRun(task))
                .putInt(StringDecoder.decode(new byte[] {},202), DownloadTask.getThreadCount(task))
                .putInt(StringDecryptor.decodeString(new byte[] {},51), DownloadTask.getRetryCount(task))
                .putBoolean(StringDecoder.decode(new byte[] {},118), DownloadTask.isMobileAllowed(task))
                .putString(StringDecryptor.decodeString(new byte[] {},86), taskId)
                .putString(StringDecryptor.decodeString(new byte[] {},82), DownloadTask.getExtraData(task))
                .build();
        OneTimeWorkRequest mywork = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(hash))
                .setInputData(data)
                .build();
        // KEEP ignores this request while unfinished work with the same name exists; the cancel
        // above covers tasks this instance still tracks.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(hash), ExistingWorkPolicy.KEEP, mywork);
        // Stores the most recent hash in preferences under decoded keys, overwriting the previous
        // one.
        PrefsHelper.putString2(StringDecryptor.decodeString(new byte[] {},1),
                StringDecryptor.decodeString(new byte[] {},224), String.valueOf(hash));
        return hash;
    }

    /**
     * Returns 0 for a null task. The flags are recorded before enqueueing so removeTask can find
     * them by url.
     */
    public long submitTask(DownloadTask task) {
        if (task != null) {
            String url = DownloadTask.getUrl(task);
            mobileAllowed.put(url, DownloadTask.isMobileAllowed(task));
            backgroundAllowed.put(url, DownloadTask.isBackgroundRun(task));
            if (TextUtils.isEmpty(DownloadTask.getTaskId(task))) {
                // Mutates the caller's task, giving it a millisecond timestamp id that is sent to
                // the worker.
                task.setTaskId(String.valueOf(System.currentTimeMillis()));
            }
            return enqueueDownload(task);
        }
        return 0;
    }

    /**
     * Delivered on the main thread, so listeners may touch UI; events with no listener for their
     * id are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressEvent event) {
        if (event != null) {
            DownloadListener2 downloadListener = listeners.get(event.getTaskId());
            if (downloadListener != null) {
                downloadListener.onEvent(event);
            }
        }
    }

    /**
     * Fluent setters return this for chaining. Defaults are one thread, one retry, and empty
     * dirPath and extraData, while taskId starts null until submitTask fills it.
     */
    public static class DownloadTask {
        public String url;
        public String dirPath;
        public int threadCount;
        public int retryCount;
        public String taskId;
        public boolean backgroundRun;
        public boolean mobileAllowed;
        public String extraData;

        public DownloadTask(String url) {
            this.url = url;
            this.dirPath = "";
            this.threadCount = 1;
            this.retryCount = 1;
            this.extraData = "";
        }

        public DownloadTask setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public DownloadTask setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public DownloadTask setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public DownloadTask setBackgroundRun(boolean backgroundRun) {
            this.backgroundRun = backgroundRun;
            return this;
        }

        public DownloadTask setMobileAllowed(boolean mobileAllowed) {
            this.mobileAllowed = mobileAllowed;
            return this;
        }

        public DownloadTask setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        /**
         * These static accessors dereference the argument, so a null task throws
         * NullPointerException.
         */
        public static int getThreadCount(DownloadTask downloadTask) {
            return downloadTask.threadCount;
        }

        public static int getRetryCount(DownloadTask downloadTask) {
            return downloadTask.retryCount;
        }

        public static String getTaskId(DownloadTask downloadTask) {
            return downloadTask.taskId;
        }

        public static boolean isBackgroundRun(DownloadTask downloadTask) {
            return downloadTask.backgroundRun;
        }

        public static boolean isMobileAllowed(DownloadTask downloadTask) {
            return downloadTask.mobileAllowed;
        }

        public static String getUrl(DownloadTask downloadTask) {
            return downloadTask.url;
        }

        public static String getExtraData(DownloadTask downloadTask) {
            return downloadTask.extraData;
        }

        public static String getDirPath(DownloadTask downloadTask) {
            return downloadTask.dirPath;
        }

    }

    /**
     * Receives each progress event whose task id matches the key it was added under.
     */
    public interface DownloadListener2 {

        void onEvent(DownloadProgressEvent event);

    }

}
