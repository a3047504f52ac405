package com.vivo.mobilead.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.AdSdkManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the apk of an ad's app is downloaded ({@code <external files>/apk/<package>.apk}) and whether
 * the file there is that app at the wanted version.
 */
public final class ApkFileHelper {
    private static final String DIR = "apk";
    private static final Map<String, Boolean> VALID = new ConcurrentHashMap<>();

    private static File apkFile(Context context, String packageName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(new File(base, DIR), packageName + ".apk");
    }

    /** The file path the download is written to, or "" before the SDK has a context. */
    public static String getDestination(String packageName) {
        Context context = AdSdkManager.getInstance().getContext();
        return context == null ? "" : apkFile(context, packageName).getAbsolutePath();
    }

    public static String getApkPath(Context context, String packageName) {
        return apkFile(context, packageName).getAbsolutePath();
    }

    /** Whether the downloaded file is an apk of the package at the version code or later. */
    public static boolean isApkValid(Context context, String packageName, int versionCode) {
        if (context == null || packageName == null) {
            return false;
        }
        String key = packageName + "@" + versionCode;
        Boolean known = VALID.get(key);
        if (known != null) {
            return known;
        }
        boolean valid = false;
        File file = apkFile(context, packageName);
        if (file.exists()) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            valid = info != null && packageName.equals(info.packageName) && info.versionCode >= versionCode;
        }
        VALID.put(key, valid);
        return valid;
    }

    /** Forgets the checks made so far (the files may have changed). */
    public static void refresh() {
        VALID.clear();
    }

    public static void deleteApk(String packageName) {
        Context context = AdSdkManager.getInstance().getContext();
        if (context == null || packageName == null) {
            return;
        }
        apkFile(context, packageName).delete();
        refresh();
    }

    /**
     * The id of an earlier download of the app, or -1. The download manager in the tree answers no
     * queries about its entries, so no earlier download is found and a new one is started.
     */
    public static long findDownloadId(String appName, String packageName) {
        return -1;
    }
}
