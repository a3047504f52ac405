/*
 * Verifies, prepares and removes a plugin archive whose file path is held in ModuleInfo.md5. load
 * checks the archive's digest and signing certificate, then extracts its native libraries once
 * into a folder under the app files dir and records that in ModuleStore through forceUpdate.
 * createClassLoader copies selected manifest metadata into the SdkManager config and builds a
 * PluginClassLoader over a library folder, while clearCache deletes the base folder and the
 * archive. Each of the three derives its folder from packageName.hashCode().
 */
package com.vivo.unionsdk.plugin.load;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.init.PluginClassLoader;
import com.vivo.unionsdk.init.SdkManager;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {

    public static boolean load(Context context, ModuleInfo moduleInfo) {
        // Verification runs on every call, before the extraction flag is checked.
        if (!verify(moduleInfo)) {
            return false;
        }

        try {
            // forceUpdate set means an earlier call already extracted the libraries, so extraction
            // is skipped.
            if (moduleInfo.forceUpdate) {
                return true;
            }

            // hashCode may be negative, so the folder name can contain a minus sign.
            String entryName = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 216) + moduleInfo.packageName.hashCode();
            String folderPath = entryName + StringDecryptor.decodeString(new byte[]{}, 38);
            ApkLibExtractor.extractAbiLibs(context, moduleInfo.md5, folderPath);

            // The flag is persisted only after extraction finishes; an exception leaves it unset
            // so the next load retries.
            moduleInfo.forceUpdate = true;
            ModuleStore.getInstance(context).update(moduleInfo);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, ModuleInfo moduleInfo) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(moduleInfo.md5, PackageManager.GET_META_DATA);
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only metadata keys with a fixed prefix are copied into the SDK config; empty
                // keys are skipped.
                if (TextUtils.isEmpty(key) || !key.startsWith(StringDecoder.decode(new byte[]{}, 117))) {
                    continue;
                }
                SdkManager.getInstance().putConfig(key, metaData.getString(key));
            }
        }

        SdkManager.getInstance().putConfig(StringDecoder.decode(new byte[]{}, 55), moduleInfo.md5);

        String entryName = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 121) + moduleInfo.packageName.hashCode();
        final String folderPathOpt = entryName + StringDecoder.decode(new byte[]{}, 83);
        final String folderPath = entryName + StringDecoder.decode(new byte[]{}, 191);
        new File(folderPath).mkdirs();
        // The parent is the loader of the framework Context class, with this class's own loader
        // set as fallback.
        PluginClassLoader classLoader = new PluginClassLoader(moduleInfo.md5, folderPath, folderPathOpt, Context.class.getClassLoader());
        classLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return classLoader;
    }

    public static void clearCache(Context context, ModuleInfo moduleInfo) {
        String entryName = context.getFilesDir().getAbsolutePath() + StringDecryptor.decodeString(new byte[]{}, 6) + moduleInfo.packageName.hashCode();
        FileUtils.delete(new File(entryName));
        FileUtils.delete(new File(moduleInfo.md5));
    }


    private static boolean verify(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return false;
        }
        File jarFile = new File(moduleInfo.md5);
        // check version
        if (1 == moduleInfo.fileSize && 4771 < moduleInfo.versionCode) {
            // verify file digest
            String sign = FileUtils.digest(jarFile, StringDecryptor.decodeString(new byte[]{}, 231));
            // The file digest must equal the value stored in moduleName.
            if (!TextUtils.equals(sign, moduleInfo.moduleName)) {
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 14), StringDecryptor.decodeString(new byte[]{}, 122) + moduleInfo.moduleName + StringDecoder.decode(new byte[]{}, 221) + sign);
                return false;
            }
            // verify certs
            String cert = Helpers.getSignatureSha256(moduleInfo.md5);
            // The archive's signing certificate SHA-256 must equal a fixed expected value.
            if (!StringDecryptor.decodeString(new byte[]{}, 233).equals(cert)) {
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 35), StringDecryptor.decodeString(new byte[]{}, 3) + cert);
                return false;
            }
            return true;
        }
        LOG.e(StringDecoder.decode(new byte[]{}, 206), StringDecryptor.decodeString(new byte[]{}, 65));
        return false;
    }
}
