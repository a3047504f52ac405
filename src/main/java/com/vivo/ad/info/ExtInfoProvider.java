package com.vivo.ad.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

/**
 * Extra facts about the host app sent with ad requests on vivo phones: package and version.
 */
public final class ExtInfoProvider {

    public static String getExtInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", context.getPackageName());
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("versionName", info.versionName);
            json.put("versionCode", info.versionCode);
        } catch (Exception ignore) {
        }
        return json.toString();
    }
}
