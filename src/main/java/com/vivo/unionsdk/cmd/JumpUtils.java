package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/** Opens pages of the vivo game-center client: by link (an activity that handles it) or by jump type (a command). */
public final class JumpUtils {

    private JumpUtils() {
    }

    public static void jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        jumpToClientActivity(activity, url, packageName, params);
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        jumpToClientActivity(activity, url, packageName, params);
    }

    /** Starts the activity that handles the link (params appended); false when there is none. */
    public static boolean jumpToClientActivity(Activity activity, String url, String packageName,
            Map<String, String> params) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String link = params == null ? url : UrlHelpers.appendParams(url, params);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
