/*
 * Drives one ad's app package through download, install and the reports sent along the way, using
 * the package, name, URL and version read from the ad model. onEvent picks an action from the
 * shared status field: start, pause, resume or install. Download callbacks (applyStatus,
 * onStatusChanged, updateProgress, stopDownload, restoreStatus) overwrite status and relabel each
 * registered button on the main thread, while download-manager calls run on the worker pool.
 * install sets stage 1, opens the system installer, watches the package through InstallReceiver
 * and arms a timeout. The receiver, the timeout or killTimeoutTask then end in markInstalled or
 * resetToIdle, which both drop every listener.
 */
package com.vivo.mobilead.download;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;
import com.evsarix.AppFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.ForegroundStateManager;
import com.vivo.mobilead.unified.base.view.AdActionButton;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.DeviceInfoUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDownloader {


    /**
     * 1000 * 60 * 15 = 900,000 ms, fifteen minutes; scheduleTimeout waits this long before
     * installTimeoutTask checks whether the package got installed.
     */
    private static final long DEFAULT_TIMEOUT_IN_MS = 1000 * 60 * 15;

    /**
     * Copy-on-write, so the main-thread loops that relabel buttons iterate a snapshot while other
     * threads add, remove or clear listeners without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdActionButton> listeners = new CopyOnWriteArrayList<>();


    private String appName;
    private long downloadId;
    /**
     * Counts timeoutTask runs so the retry limit can be applied; cancelDownload sets it back to
     * zero.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    private String downloadUrl;
    private AdModel adModel;
    private String versionName;
    private String packageId;
    /**
     * Starts at 190, the value isIdle treats as idle; the install-timeout, receiver and give-up
     * paths all write 190 back.
     */
    private int status = 190;

    /**
     * These four flags stop repeated onEvent calls from repeating an action; starting, resuming
     * and pausing are cleared only by applyStatus, so each stays set until the next status
     * arrives.
     */
    private final AtomicBoolean installing = new AtomicBoolean(false);
    private final AtomicBoolean resuming = new AtomicBoolean(false);
    private final AtomicBoolean pausing = new AtomicBoolean(false);
    private final AtomicBoolean starting = new AtomicBoolean(false);

    // 0: not installed, 1: waiting for the installer, 2: installed
    private int stage = 0;
    /**
     * Overwritten with the event type in onEvent before a start or resume, and passed to the
     * resume and start reports.
     */
    private int reportType = 9;
    private int count = 1;

    private String deviceId;
    /**
     * Each flag lets its report method send only once per instance; nothing resets them.
     */
    private volatile boolean startReported = false;
    private volatile boolean progressReported = false;
    private volatile boolean endReported = false;

    /**
     * With a null model every field stays null, deviceId included, yet the object is still usable
     * and later calls pass those nulls on.
     */
    public AppDownloader(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AdActionInfo actionInfo = adModel.getActionInfo();
        if (actionInfo != null) {
            this.appName = actionInfo.getAppName();
            this.downloadUrl = actionInfo.getDownloadUrl();
            this.versionName = actionInfo.getVersionName();
            this.packageId = actionInfo.getPackageName();
        }
        this.deviceId = DeviceInfoUtil.getDeviceId();
    }

    /**
     * Builds the download request (app name, destination from ApkFileHelper, package id) and keeps
     * the id DownloadManager returns, which resume, pause and cancel later use. Any exception is
     * swallowed and downloadId keeps its old value.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(new byte[]{}, 168), appName);
            values.put(StringDecryptor.decrypt(new byte[]{}, 67),
                    StringDecoder.decode(new byte[]{}, 70));
            values.put(StringDecoder.decode(new byte[]{}, 185), ApkFileHelper.getDestination(packageId));
            values.put(StringDecryptor.decrypt(new byte[]{}, 186), 3);
            values.put(StringDecoder.decode(new byte[]{}, 240), packageId);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing once the download succeeded and the APK validates. The resume runs later on the
     * worker pool, while the resume report is sent at once on the caller's thread.
     */
    public void resumeDownload() {
        if (isDownloadComplete(status)) {
            return;
        }
        ThreadUtils2.runOnWorkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReportUtil.reportDownloadResume(adModel, reportType, deviceId);
    }

    /**
     * Uses the same completed-download guard as resumeDownload, but sends no report.
     */
    public void pauseDownload() {
        if (isDownloadComplete(status)) {
            return;
        }
        ThreadUtils2.runOnWorkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Enqueues a new request rather than resuming, so downloadId is replaced; timeoutTask calls
     * this for each retry.
     */
    public void retryDownload() {
        ThreadUtils2.runOnWorkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * Null and duplicate listeners are ignored, so a button is relabelled once per update.
     */
    public void addListener(AdActionButton listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(AdActionButton listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Finished download with nothing installed starts the install. While waiting for the installer
     * it ends the wait at once, just as installTimeoutTask would, cancelling that pending task
     * first. In any other state it does nothing.
     */
    public void killTimeoutTask() {
        if (isDownloadComplete(status) && stage == 0) {
            install();
            return;
        }
        if (stage == 1) {
            status = 190;
            ThreadUtils2.cancelMainTask(installTimeoutTask);
            InstallReceiver.getInstance().stopWatching(packageId);
            if (DeepLinkUtil.isAppInstalled(AdSdkManager.getInstance().getContext(), packageId)) {
                markInstalled();
            } else {
                resetToIdle();
            }
        }
    }

    // Retries the download a few times, then gives up and resets the state.
    private SafeRunnable timeoutTask = new SafeRunnable() {

        @Override
        public void safelyRun() {
            // incrementAndGet makes the first run yield 1, so with a threshold of 4 runs 1 to 4
            // each retry and the fifth run gives up.
            int count = retryCounter.incrementAndGet();

            int retryThreshold = 4;
            if (count <= retryThreshold) {
                retryDownload();
                return;
            }


            // Give-up path: on the main thread every button gets a fixed label and a toast is
            // built from versionName.
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdActionButton adBaseView : listeners) {
                        adBaseView.setInstallText(StringDecryptor.decrypt(new byte[]{}, 21));
                    }
                    showToastMessage(versionName);
                }
            });

            // Returns to the idle status, cancels the download and notification, and drops all
            // listeners and the install watcher, so no further updates reach the buttons.
            status = 190;

            cancelDownload();
            listeners.clear();

            InstallReceiver.getInstance().removeListener(packageId);
        }
    };

    /**
     * Called by InstallReceiver for this package. Cancelling installTimeoutTask first keeps it
     * from later running resetToIdle on an app that is already installed.
     */
    private InstallReceiver.Listener installReceiver = new InstallReceiver.Listener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = 190;
            ThreadUtils2.cancelMainTask(installTimeoutTask);
            markInstalled();
        }
    };

    // Runs when the installer has not reported back in time.
    private Runnable installTimeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190;
            ThreadUtils2.cancelMainTask(installTimeoutTask);
            InstallReceiver.getInstance().stopWatching(packageId);
            if (DeepLinkUtil.isAppInstalled(AdSdkManager.getInstance().getContext(), packageId)) {
                markInstalled();
            } else {
                resetToIdle();
            }
        }
    };

    private void scheduleTimeout() {

        // Posted on the main thread so the receiver and killTimeoutTask can withdraw it with
        // cancelMainTask.
        ThreadUtils2.postDelayedOnMain(installTimeoutTask, DEFAULT_TIMEOUT_IN_MS);
    }



    /**
     * Stage 2 is what getButtonState turns into 7. Deletes the APK on the worker pool, reports a
     * result of 1, then drops listeners and the watcher; the relabel is queued before the clear,
     * but it iterates the list only when it runs on the main thread.
     */
    private void markInstalled() {
        stage = 2;

        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionButton adBaseView : listeners) {
                    adBaseView.setInstallText(StringDecoder.decode(new byte[]{}, 39));
                }
            }
        });

        ThreadUtils2.runOnWorkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ApkFileHelper.deleteApk(packageId);
            }
        });
        AdReportUtil.reportInstallResult(adModel, 1);

        listeners.clear();
        InstallReceiver.getInstance().removeListener(packageId);
    }

    /**
     * Intentionally empty; calling it releases nothing.
     */
    public void release() {

    }

    /**
     * Like markInstalled but with stage 0 and a result of 0, and the APK file is kept.
     */
    private void resetToIdle() {
        stage = 0;

        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionButton adBaseView : listeners) {
                    adBaseView.setInstallText(StringDecryptor.decrypt(new byte[]{}, 125));
                }
            }
        });

        AdReportUtil.reportInstallResult(adModel, 0);

        listeners.clear();
        InstallReceiver.getInstance().removeListener(packageId);
    }

    /**
     * If the stored APK fails validation against the ad's version code, stopDownload(495) deletes
     * it and starts the retry cycle instead. Otherwise status is stored, install runs only if the
     * app is in the foreground, and the download record and notification are cancelled either way.
     * With no model the validity check is skipped.
     */
    public void restoreStatus(int status) {
        if (adModel != null) {
            AdActionInfo actionInfo = adModel.getActionInfo();
            if (actionInfo != null && !ApkFileHelper.isApkValid(AdSdkManager.getInstance().getContext(), packageId, actionInfo.getVersionCode())) {
                stopDownload(495);
                return;
            }
        }
        ApkFileHelper.refresh();
        this.status = status;
        if (ForegroundStateManager.getInstance().isForeground()) {
            install();
        }

        cancelDownload();
    }

    /**
     * True only if both hold: the APK validates for the ad's version code and the given status
     * counts as success. Without a model or action info the result is false whatever the status.
     */
    public boolean isDownloadComplete(int status) {
        AdModel model = adModel;
        return (model != null && model.getActionInfo() != null
                ? ApkFileHelper.isApkValid(AdSdkManager.getInstance().getContext(), packageId, adModel.getActionInfo().getVersionCode())
                : false)
                && Downloads.Impl.isStatusSuccess(status);
    }

    public boolean isIdlePausedOrDone() {
        int current = status;
        return current == 190 || Downloads.Impl.isStatusPause(current) || Downloads.Impl.isStatusSuccess(status);
    }

    public boolean isIdle() {
        return status == 190;
    }

    /**
     * status is set to 200 before anything else. If an exception is thrown after stage becomes 1,
     * it is swallowed and the receiver and timeout may never be set up, leaving nothing to end the
     * wait except killTimeoutTask.
     */
    public void install() {
        try {
            status = 200;
            final String filePath = ApkFileHelper.getApkPath(AdSdkManager.getInstance().getContext(), packageId);
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdActionButton adBaseView : listeners) {
                        adBaseView.setInstallText(StringDecryptor.decrypt(new byte[]{}, 230));
                    }
                }
            });

            AdReportUtil.reportInstallStart(adModel);
            stage = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdSdkManager.getInstance().getContext(), filePath);
            } else {
                launchInstaller(AdSdkManager.getInstance().getContext(), filePath);
            }

            InstallReceiver.getInstance().register();
            InstallReceiver.getInstance().addListener(packageId, installReceiver);
            scheduleTimeout();
        } catch (Exception e) {
        }


    }

    /**
     * Mapping: success gives 7, 6 or 4 for stage 2, 1 or 0; then error 5, pause 2, downloading
     * (other than 190) 3. Every other case, including a success status with a stage outside 0 to
     * 2, returns 1.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (stage == 2) {
                return 7;
            }

            if (stage == 1) {
                return 6;
            }
            if (stage == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != 190 && Downloads.Impl.isDownloading(status)) {
            return 3;
        }

        return 1;
    }

    /**
     * Skipped when the text is empty or the SDK has no context; a fixed suffix is appended to the
     * message.
     */
    public void showToastMessage(String msg) {
        Context context = AdSdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, msg + StringDecryptor.decrypt(new byte[]{}, 220), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same guards as showToastMessage, but the fixed text goes before the message.
     */
    public void showToast(String msg) {
        Context context = AdSdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, StringDecoder.decode(new byte[]{}, 222) + msg, Toast.LENGTH_SHORT).show();
    }

    public void cancelDownload() {
        // Resetting here gives a later stopDownload the full four retries again.
        retryCounter.set(0);
        ThreadUtils2.runOnWorkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });

        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Button text is rewritten only where it differs from one fixed label. The percentage uses
     * long division, e.g. 512 of 2048 bytes gives 512 * 100 / 2048 = 25. A total of zero or less
     * skips the notification, which also avoids dividing by zero.
     */
    public void updateProgress(final long downloaded, final long total) {
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionButton adBaseView : listeners) {
                    String text = adBaseView.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 180).equals(text)) {
                        adBaseView.setInstallText(StringDecoder.decode(new byte[]{}, 72));
                    }
                }
                if (total <= 0) {
                    return;
                }
                DownloadNotifier.getInstance().updateProgress(downloaded * 100 / total, downloadUrl);
            }
        });
    }

    /**
     * Unlike cancelDownload, the cancel and APK delete run on the caller's thread. timeoutTask is
     * then posted after 15,000 ms on the worker, starting the retry cycle.
     */
    public void stopDownload(int status) {
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionButton adBaseView : listeners) {
                    adBaseView.setInstallText(StringDecryptor.decrypt(new byte[]{}, 94));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });

        DownloadManager.getInstance().cancel(downloadId);
        ApkFileHelper.deleteApk(packageId);


        ThreadUtils2.postDelayedOnWorker(timeoutTask, 15000L);
    }

    /**
     * Stores the new status, relabels every button and sends a status report with the device id.
     */
    public void onStatusChanged(int status) {
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionButton adBaseView : listeners) {
                    adBaseView.setInstallText(StringDecryptor.decrypt(new byte[]{}, 67));
                }
            }
        });
        AdReportUtil.reportStatusUpdate(adModel, deviceId);
    }

    /**
     * Clearing the three guard flags here is what lets the next onEvent start, pause or resume
     * again. The label is chosen on the main thread: status 192 gets one text, a pause status
     * another, and anything else leaves the buttons unchanged.
     */
    public void applyStatus(final int status) {
        starting.set(false);
        resuming.set(false);
        pausing.set(false);
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (AdActionButton adBaseView : listeners) {
                        adBaseView.setInstallText(StringDecryptor.decrypt(new byte[]{}, 51));
                    }
                } else if (Downloads.Impl.isStatusPause(AppDownloader.this.status)) {
                    for (AdActionButton adBaseView : listeners) {
                        adBaseView.setInstallText(StringDecryptor.decrypt(new byte[]{}, 245));
                    }
                }
            }
        });
    }

    /**
     * Used only below Android 7.0, where the installer can be given the plain file path.
     */
    private void launchInstaller(Context context, String filename) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 225));
        intent.setDataAndType(Uri.parse(StringDecryptor.decrypt(new byte[]{}, 88) + filename), StringDecoder.decode(new byte[]{}, 144));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The read-permission flag lets the installer open the content URI issued under this app's
     * authority.
     */
    public void installApk(Context context, String path) {
        Uri data = AppFileProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, 208),
                new File(path));
        Intent i = new Intent(StringDecryptor.decrypt(new byte[]{}, 101));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(data, StringDecryptor.decrypt(new byte[]{}, 221));
        context.startActivity(i);
    }

    /**
     * findDownloadId returns -1 when no earlier download exists; then a new one is enqueued and a
     * toast shown, otherwise the old id is resumed and the status set to 192.
     */
    public void startDownload() {
        ThreadUtils2.runOnWorkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = ApkFileHelper.findDownloadId(appName, packageId);
                if (downloadId != -1) {
                    resumeDownload();
                    applyStatus(192);
                } else {
                    enqueueDownload();
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(versionName);
                        }
                    });
                }
            }
        });
    }

    public void reportStart() {
        if (startReported) {
            return;
        }
        startReported = true;
        AdReportUtil.reportDownloadStart(adModel, reportType, count, deviceId);
    }

    public void reportProgress(int progress) {
        if (progressReported) {
            return;
        }
        progressReported = true;
        AdReportUtil.reportDownloadResult(adModel, 0, progress, deviceId);
    }

    public void reportEnd() {
        if (endReported) {
            return;
        }
        endReported = true;
        AdReportUtil.reportDownloadResult(adModel, 1, -1, deviceId);

    }

    /**
     * Branches are tested in order: success, pause, downloading, error; any other status starts a
     * download. The installing flag is set only for the length of the synchronous install call.
     */
    public void onEvent(int eventType, int newCount) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!installing.get()) {
                installing.set(true);
                install();
                installing.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!resuming.get()) {
                resuming.set(true);
                reportType = eventType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // event type 14 never pauses a running download
            if (eventType != 14) {
                if (!pausing.get()) {
                    pausing.set(true);
                    pauseDownload();
                }
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdActionButton adBaseView : listeners) {
                        adBaseView.setInstallText(StringDecoder.decode(new byte[]{}, 244));
                    }
                }
            });
        } else {
            if (!starting.get()) {
                starting.set(true);
                reportType = eventType;
                startDownload();
                // count is stored after startDownload has only been queued, so it takes effect
                // before the worker runs.
                count = newCount;
            }
        }
    }
}
