/*
 * Works out the current process's name, package name and pid for one Context, caching each in an
 * instance field once it has a usable value. getProcessName tries three sources in order and stops
 * at the first non-empty answer: Application.getProcessName on API 28 and later, then a reflective
 * static method call, then a scan of ActivityManager's running processes. getProcessSuffix,
 * isMainProcess and decorateTag all build on comparing the process name with the package name. The
 * lock guards only the process-name lookup; the package name and pid caches are plain fields.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.log.DnsLogger;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessNameHelper {
    private static final String NULL_PROCESS = null;
    private final Context context;
    private String cachedPackageName;
    private String cachedProcessName;
    private int cachedPid;
    /**
     * Serializes the process-name lookup. The cache is checked outside the lock and not checked
     * again inside it, so threads queued behind the first one still repeat the lookup.
     */
    private final Object lock;

    public ProcessNameHelper(Context context) {
        this.cachedPackageName = "";
        this.cachedProcessName = "";
        this.cachedPid = 0;
        this.lock = new Object();
        this.context = context;
    }

    /**
     * Loads a class by name without initializing it, then calls a no-argument static method on it.
     * Any failure, or a result that is not a String, gives "".
     */
    private static String getProcessNameByReflection() {
        String currentProcess = "";
        Class cls = null;

        try {
            cls = Class.forName(StringDecryptor.decodeString(new byte[]{}, 187), false, Application.class.getClassLoader());
        } catch (Throwable t) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 251), t);
            }

            return "";
        }

        try {
            Method method = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 24));
            method.setAccessible(true);
            Object invoke = method.invoke(null);
            if ((invoke instanceof String)) {

                currentProcess = (String) invoke;
            }
            return currentProcess;
        } catch (Throwable t) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 251), t);
            }

            return "";
        }

    }

    private static String getProcessNameFromApplication() {
        // Application.getProcessName exists only from API 28, so older devices return "" straight
        // away.
        if (Build.VERSION.SDK_INT >= 28) {
            try {

                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            } catch (Throwable t) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 209), StringDecryptor.decodeString(new byte[]{}, 14), t);
                }
            }
        }

        return "";
    }

    /**
     * Returns "" in the main process. Otherwise it returns the part after the first separator, or
     * the whole name when the separator is missing. For example, a name with its separator at
     * index 7 yields everything from index 8.
     */
    public String getProcessSuffix() {
        String packageName = getPackageName();
        String cachedProcessName = getProcessName();
        if (packageName.equals(cachedProcessName)) {
            return "";
        } else {
            int i = cachedProcessName.indexOf(StringDecoder.decode(new byte[]{}, 236));
            // Testing i > 0 rather than i >= 0 keeps a name that starts with the separator whole.
            if (i > 0) {

                return cachedProcessName.substring(i + 1);
            } else {
                return cachedProcessName;
            }
        }
    }

    public String getPackageName() {
        // An empty package name is not cached, so the next call asks the Context again.
        if (TextUtils.isEmpty(this.cachedPackageName)) {
            String pkgName = this.context.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                cachedPackageName = pkgName;
            }
        }

        return cachedPackageName;
    }

    public int getPid() {
        // Zero marks an unfilled cache, so the pid is read once and then reused.
        if (cachedPid <= 0) {
            cachedPid = android.os.Process.myPid();
        }

        return cachedPid;
    }

    public String getProcessName() {

        if (TextUtils.isEmpty(cachedProcessName)) {
            synchronized (lock) {
                String processName = getProcessNameFromApplication();
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameByReflection();
                }

                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromActivityManager(context);
                }

                // If every source fails, the cache stays empty and the next call repeats all three
                // lookups.
                if (!TextUtils.isEmpty(processName)) {
                    cachedProcessName = processName;
                }

            }
        }
        return cachedProcessName;
    }

    public boolean isMainProcess() {
        return getPackageName().equals(getProcessName());
    }



    public String decorateTag(String tag) {
        String processName = getProcessSuffix();
        // With no suffix, a fixed ending is appended to the tag. Otherwise the suffix is placed
        // after the tag, wrapped between two fixed strings.
        return TextUtils.isEmpty(processName) ? tag + StringDecoder.decode(new byte[]{}, 191) : tag + StringDecoder.decode(new byte[]{}, 63) + processName + StringDecoder.decode(new byte[]{}, 34);
    }

    private static String getProcessNameFromActivityManager(Context context) {

        if (context == null) {
            return "";
        } else {
            // Looks for the running process entry whose pid equals this process's pid. No match, a
            // null list, a missing service or an exception all give "".
            int pid = android.os.Process.myPid();

            try {
                ActivityManager processName = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 236));
                if (processName != null) {
                    List runningProcessList = processName.getRunningAppProcesses();
                    if (runningProcessList != null) {
                        Iterator runningProcess = runningProcessList.iterator();

                        String foundName;
                        while (true) {
                            if (!runningProcess.hasNext()) {
                                foundName = "";
                                break;
                            }

                            Object processInfo = runningProcess.next();
                            if (((ActivityManager.RunningAppProcessInfo) processInfo).pid == pid) {
                                foundName = ((ActivityManager.RunningAppProcessInfo) processInfo).processName;
                                break;
                            }
                        }

                        return !TextUtils.isEmpty(foundName) ? foundName : "";
                    }
                }

                return "";
            } catch (Throwable t) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 200), t);
                }

                return "";
            }
        }
    }
}
