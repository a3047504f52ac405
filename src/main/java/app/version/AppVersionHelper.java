/*
 * Detects whether the installed app's version code or name differs from values kept through
 * PrefsHelper, and writes the current pair back. getVersionCode reads both from PackageManager
 * once and caches them in static fields, so versionName is only filled after that call.
 * isVersionChanged calls getVersionCode before comparing names, which keeps that order.
 */
package app.version;

import app.asset.loader.PrefsHelper;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppVersionHelper {
    // Decodes a string when the class loads; the result is not used.
    static {
        StringDecoder.decode(new byte[]{}, 126);
    }

    /**
     * -1 means not yet read or lookup failed; getVersionCode keeps retrying while it holds.
     */
    public static long versionCode = -1;
    public static String versionName = "";

    /**
     * Returns true unless both stored entries exist and match the current code and name; e.g.
     * stored code 5 against current 6 gives true.
     */
    public static boolean isVersionChanged(Context context) {
        boolean isChanged = true;
        if (PrefsHelper.contains(StringDecryptor.decodeString(new byte[]{}, 19), "") && PrefsHelper.contains(StringDecryptor.decodeString(new byte[]{}, 91), "")) {
            long currentVersion = getVersionCode(context);
            long old = PrefsHelper.getLong(StringDecryptor.decodeString(new byte[]{}, 43), "", -1);
            String oldName = PrefsHelper.getString(StringDecryptor.decodeString(new byte[]{}, 115), "", "");
            if (currentVersion == old && versionName.equals(oldName)) {
                isChanged = false;
            }
        }
        return isChanged;
    }

    public static void saveVersion(Context context) {
        long code = getVersionCode(context);
        PrefsHelper.putLong2(StringDecoder.decode(new byte[]{}, 252), "", code);
        String name = versionName;
        PrefsHelper.putString2(StringDecryptor.decodeString(new byte[]{}, 115), "", name);
    }
    
    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // API 28 added getLongVersionCode; older releases only expose the int versionCode
                // field.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }
}
