/*
 * Reads the host app's package name, metadata, version code and version name from the Context and
 * PackageManager, and reshapes process names into short or normalized forms. Each lookup keeps its
 * first usable result in a static field, so later calls skip the PackageManager and ignore the
 * Context they are given. getMetaData goes through getApplicationInfo, and both version getters go
 * through getPackageInfo. A failed lookup is logged only when verbose logging is on and yields
 * null, which callers turn into a fallback value. The static caches are not synchronized, so two
 * threads may each run a lookup once.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.log.DnsLogger;

public class AppInfoUtil {
    public static final String EMPTY_STRING = null;
    private static final String EMPTY_KEY = null;
    private static String cachedPackageName;
    private static String cachedVersionName;
    private static String cachedVersionCode;
    private static Bundle cachedMetaData;

    /**
     * The cache is refilled whenever it is null or empty, so an empty package name is fetched
     * again on the next call.
     */
    public static String getPackageName(Context context) {
        if(TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }

        return cachedPackageName;
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        String pkgName = context.getPackageName();

        try {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA; without it ApplicationInfo.metaData
                // comes back null and getMetaData would have nothing to cache.
                return packageManager.getApplicationInfo(pkgName, 128);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if(DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 142), StringDecryptor.decodeString(new byte[]{}, 148), e);
            }
        }

        return null;
    }

    @Nullable
    public static Bundle getMetaData(Context context) {
        if(context == null) {
            return null;
        } else {
            // A null result, from a failed lookup or an app with no metadata, is not kept, so the
            // lookup is retried on every call until a Bundle is found.
            if(cachedMetaData == null) {
                ApplicationInfo ai = getApplicationInfo(context);
                cachedMetaData = ai != null? ai.metaData:null;
            }

            return cachedMetaData;
        }
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager != null) {
                return packageManager.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if(DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 32), StringDecryptor.decodeString(new byte[]{}, 178), e);
            }
        }

        return null;
    }

    public static String getVersionCode(Context context) {
        if(context == null) {
            return StringDecryptor.decodeString(new byte[]{}, 151);
        } else {
            // The result is cached even on failure: a missing PackageInfo stores "-1" for the rest
            // of the process. The value comes from the int versionCode field.
            if(cachedVersionCode == null) {
                PackageInfo info = getPackageInfo(context);
                cachedVersionCode = String.valueOf(info != null? info.versionCode:-1);
            }

            return cachedVersionCode;
        }
    }

    public static String getVersionName(Context context) {
        if(context == null) {
            return StringDecryptor.decodeString(new byte[]{}, 176);
        } else {
            if(cachedVersionName == null) {
                PackageInfo info = getPackageInfo(context);
                // A missing or empty versionName is replaced by a fixed fallback string, and that
                // fallback is cached too, so the lookup is never retried.
                if(info != null && !TextUtils.isEmpty(info.versionName)) {
                    cachedVersionName = info.versionName;
                } else {
                    cachedVersionName = StringDecryptor.decodeString(new byte[]{}, 87);
                }
            }

            return cachedVersionName;
        }
    }

    /**
     * Splits on a separator pattern and keeps trailing segments. One to three segments keep only
     * the last one. Four or five keep everything from index 2. Six or more keep the last three.
     * Kept segments are rejoined with a fixed separator. For example, seven segments give start 4
     * and keep segments 4, 5 and 6.
     */
    private static String shortenProcessName(String processName) {
        if(TextUtils.isEmpty(processName)) {
            return "";
        } else {
            String[] names = processName.split(StringDecoder.decode(new byte[]{}, 24));
            int nameCount = names.length;
            // split drops trailing empty strings, so a name made only of separators can give zero
            // parts and is then returned unchanged.
            if(nameCount <= 0) {
                return processName;
            } else if(nameCount <= 3) {
                return names[nameCount - 1];
            } else {
                StringBuilder result = new StringBuilder();
                // For example, four segments give start 2 and keep the last two, while five give
                // start 2 and keep the last three.
                int start = nameCount < 6?2:nameCount - 3;

                for(int i = start; i < nameCount; ++i) {
                    result.append(names[i]);
                    if(i != nameCount - 1) {
                        result.append(StringDecoder.decode(new byte[]{}, 216));
                    }
                }

                return result.toString();
            }
        }
    }

    /**
     * With no Context the name is always shortened. With a Context, an empty name or one equal to
     * the package name (the main process) yields "".
     */
    public static String getShortProcessName(Context context, String processName) {
        return context == null?shortenProcessName(processName):(!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)?shortenProcessName(processName):"");
    }

    /**
     * Falls back to the package name when no process name is given; the Context must then be
     * non-null.
     */
    public static String getProcessNameOrPackage(Context context, String processName) {
        return TextUtils.isEmpty(processName)?context.getPackageName():processName;
    }

    /**
     * An empty name and the main process name both become "" before the replacement. The Context
     * is only touched, and so must only be non-null, when the name is non-empty.
     */
    public static String normalizeProcessName(Context context, String processName) {
        if(TextUtils.isEmpty(processName)) {
            processName = "";
        } else if(processName.equals(context.getPackageName())) {
            processName = "";
        }

        // replaceAll treats its first argument as a regular expression, so every match anywhere in
        // the name is rewritten.
        return processName.replaceAll(StringDecryptor.decodeString(new byte[]{}, 110), StringDecoder.decode(new byte[]{},77));
    }
}
