package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The script that plays an ad page's appearance animation: it hands the animation (JSON) and its config to the page
 * as a DOM event (the page's own animation function is not in the tree).
 */
public final class AnimScriptUtil {
    private AnimScriptUtil() {
    }

    public static String buildScript(Context context, String animJson, String animConfig) {
        if (TextUtils.isEmpty(animJson)) {
            return "";
        }
        return "window.dispatchEvent(new CustomEvent('adAppearance', {detail: {anim: " + JSONObject.quote(animJson)
                + ", config: " + JSONObject.quote(animConfig == null ? "" : animConfig) + "}}));";
    }
}
