/*
 * Downloads a plugin archive, checks it, loads it through PluginLoader and records the outcome
 * with StabilityReporter. downloadAndInstall requests the archive from the update's download URL.
 * When data arrives, the stream is written under the app files directory and passed to
 * installLocalPackage, which delegates to checkAndInstall. checkAndInstall reads a version value
 * from the archive's metadata, compares the file digest with the expected md5 in UpdateData, then
 * builds a ModuleInfo for PluginLoader.load. Its integer code flows back into the result record,
 * and a nonzero code also clears the loader cache for the module.
 */
package com.vivo.unionsdk.module.update.request;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.load.PluginLoader;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.update.data.UpdateData;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class DynamicPackageInstaller {

    /**
     * Public entry for an archive already on disk; returns the same codes as checkAndInstall.
     */
    public static int installLocalPackage(Context context, String str, UpdateData updateData) {
        return checkAndInstall(context, str, updateData);
    }

    /**
     * Verifies the archive at the given path and hands it to the plugin loader.
     * Returns 0 on success, -1 for missing arguments, 3 for an unreadable archive,
     * 2 for a missing version value, 4 for a missing or mismatched digest and 5 if loading fails.
     */
    private static int checkAndInstall(Context context, String str, UpdateData updateData) {
        int i10;
        // Without a context or update data there is nothing to verify against, so -1 is returned
        // before any file work; a null path is not checked here.
        if (context == null || updateData == null) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 78), StringDecryptor.decodeString(new byte[]{}, 131));
            return -1;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which fills in applicationInfo.metaData
            // for the lookup below.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(str, 128);
            if (packageArchiveInfo == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 201), StringDecryptor.decodeString(new byte[]{}, 175));
                return 3;
            }
            Object obj = packageArchiveInfo.applicationInfo.metaData.get(StringDecoder.decode(new byte[]{}, 79));
            // A missing key or text that does not parse yields 0, so "abc" becomes 0, which the
            // check after the try turns into code 2.
            i10 = obj != null ? Helpers.stringToInt(obj.toString(), 0) : 0;
        } catch (Exception e10) {
            // Any exception here, such as a NullPointerException when the archive has no metadata
            // bundle, is logged and handled the same as a missing value.
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 51), StringDecryptor.decodeString(new byte[]{}, 0), e10);
            i10 = 0;
        }
        if (i10 == 0) {
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 85));
            return 2;
        }
        File file = new File(str);
        String digest = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 255));
        // The comparison ignores case, so an upper-case expected hex string matches a lower-case
        // computed one; an empty value on either side gives code 4.
        if (TextUtils.isEmpty(updateData.md5) || TextUtils.isEmpty(digest) || !updateData.md5.equalsIgnoreCase(digest)) {
            LOG.e(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 170));
            return 4;
        }
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.priority = -1;
        moduleInfo.moduleName = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 208));
        moduleInfo.packageName = updateData.moduleName;
        moduleInfo.versionCode = updateData.latestVersionCode;
        moduleInfo.fileSize = i10;
        moduleInfo.md5 = str;
        // Reached only after the version and digest checks pass; the boolean result maps to 0 or
        // 5.
        boolean load = PluginLoader.load(context, moduleInfo);
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 43), StringDecryptor.decodeString(new byte[]{}, 183) + load);
        return load ? 0 : 5;
    }

    /**
     * A null update returns at once; otherwise the install and all result records happen inside
     * the listener callbacks.
     */
    public static void downloadAndInstall(final Context context, final UpdateData updateData) {
        if (updateData == null) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 178), StringDecryptor.decodeString(new byte[]{}, 191));
            return;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 128) + updateData.moduleName);
        DataRequester.requestData(updateData.downloadUrl, 1, null, new DataLoadListener() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                ModuleInfo moduleInfo = new ModuleInfo();
                // The version code is read once, and its string form is reused for every result
                // record below.
                int i10 = updateData.latestVersionCode;
                moduleInfo.versionCode = i10;
                moduleInfo.packageName = updateData.moduleName;
                moduleInfo.priority = -1;
                String valueOf = String.valueOf(i10);
                StabilityReporter.recordUpdateStart(context, String.valueOf(moduleInfo.versionCode));
                // The file name comes from the module name, so repeated downloads of the same
                // module write to the same path.
                String str = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 245) + updateData.moduleName;
                if (FileUtils.copyToFile(inputStream, new File(str), false)) {
                    int iCheckAndInstall = DynamicPackageInstaller.installLocalPackage(context, str, updateData);
                    if (iCheckAndInstall == 0) {
                        LOG.d(StringDecryptor.decodeString(new byte[]{}, 101), StringDecryptor.decodeString(new byte[]{}, 163));
                        StabilityReporter.recordUpdateResult(context, 0, iCheckAndInstall, valueOf);
                        return;
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 39));
                    // A failed install clears the loader cache for this module; a failure while
                    // clearing is only logged, so the result is still recorded.
                    try {
                        PluginLoader.clearCache(context, moduleInfo);
                    } catch (Exception unused) {
                        LOG.e(StringDecryptor.decodeString(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 231));
                    }
                    // Status 1 carries the install code as detail, so a digest mismatch records
                    // (1, 4).
                    StabilityReporter.recordUpdateResult(context, 1, iCheckAndInstall, valueOf);
                    return;
                }
                // Detail code 1 is a value checkAndInstall never returns, so copy failures stay
                // distinct from install failures.
                StabilityReporter.recordUpdateResult(context, 1, 1, valueOf);
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 36));
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // A failed request is only logged; no start or result record is written for it.
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 131));
            }
        }, null);
    }
}
