package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Where an ad leads: its deep link into an installed app, and that app's package.
 */
public class AdLinkInfo {
    private final String deepLink;
    private final String packageName;

    public AdLinkInfo(JSONObject json) {
        this.deepLink = json.optString("deepLink");
        this.packageName = json.optString("packageName");
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getPackageName() {
        return packageName;
    }
}
