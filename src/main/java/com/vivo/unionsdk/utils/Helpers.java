/*
 * Static helpers for package, process and device facts, archive signature hashing, opening a
 * browser and lenient parsing of string values. Most of them catch failures and return a fallback
 * such as -1, "" or a given default instead of throwing. isDynamicEnv and isThirdApp read the host
 * application through HostContextHolder rather than through a passed context, so they need no
 * caller context.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.dynamic.client.internal.HostContextHolder;

import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Helpers {

    private Helpers() {
    }

    /**
     * Shared lookup with flags 0. A null context, an empty name or a package that is not installed
     * all give null, which each caller turns into its own fallback.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Version code of the given installed package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The host app's version as sent to the server: versionName_versionCode. */
    public static String formatPackageVersion(Context context) {
        if (context == null) {
            return "";
        }
        PackageInfo info = packageInfo(context, context.getPackageName());
        if (info == null) {
            return "";
        }
        // A null versionName prints as "null", so the result is "null_12" there; a normal app
        // gives something like "1.2.0_12".
        return info.versionName + "_" + info.versionCode;
    }

    public static String getCurrentProcessNameNew(Context context) {
        // From API 28, Application.getProcessName is read first. On older versions, or when it is
        // empty, the running-process list is searched for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = android.app.Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
            // Falls back to the package name, the default process name, when the process list is
            // unavailable or does not contain this pid.
            return context.getPackageName();
        }
        return "";
    }

    /** SHA-256 (hex) of the signing certificate of the archive at the given path, "" when unsigned. */
    public static String getSignatureSha256(String archivePath) {
        if (TextUtils.isEmpty(archivePath)) {
            return "";
        }
        try (JarFile jar = new JarFile(archivePath)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Folder entries and the META-INF signature files carry no certificates of their
                // own, so they are skipped.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // JarFile verifies an entry only once its data has been read to the end, and
                // getCertificates returns null before that, so the bytes are read and discarded.
                try (java.io.InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // certificates are known once the entry is read through
                    }
                }
                Certificate[] certs = entry.getCertificates();
                // The first entry that has certificates decides the result, and only its first
                // certificate is hashed, taken in its encoded form.
                if (certs != null && certs.length > 0) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    return FileUtils.toHex(md.digest(certs[0].getEncoded()));
                }
            }
        } catch (Exception e) {
            LOG.e("Helpers", "read signature failed", e);
        }
        // Reached when no entry carries certificates or the archive cannot be opened or read.
        return "";
    }

    /** True when the SDK runs from a dynamically loaded plugin rather than from the host's own classes. */
    public static boolean isDynamicEnv() {
        ClassLoader own = Helpers.class.getClassLoader();
        Context context = HostContextHolder.getContext();
        // The plugin's classes come from their own class loader; when they share the host
        // application's loader, the SDK is part of the app. Without a host context the result is
        // false.
        return context != null && own != context.getClassLoader();
    }

    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** True when the host is an ordinary installed app, not a system app. */
    public static boolean isThirdApp() {
        Context context = HostContextHolder.getContext();
        if (context == null) {
            // With no host context, the host is treated as an ordinary third-party app.
            return true;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // Only the FLAG_SYSTEM bit is tested, so system apps that were updated, which still carry
        // that flag, count as system apps.
        return info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isVivoMobile() {
        // A match on either field, ignoring case, is enough, so a device that reports vivo only as
        // its brand also counts.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static void killCurrentProcess() {
        // killProcess on its own pid ends the process; System.exit runs only if that call returns.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void openByBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // CATEGORY_BROWSABLE limits the match to activities that accept links. When nothing
            // matches, startActivity throws and the failure is only logged.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Accepts "true" or "false" in any case, and "1" or "0"; any other text, such as "yes",
        // gives the default.
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public static int stringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42. Text that is not a number,
            // or is outside the int range, gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
