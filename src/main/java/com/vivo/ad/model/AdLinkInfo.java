package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Where an ad leads: its deep link into an installed app.
 */
public class AdLinkInfo {
    private final String deepLink;

    public AdLinkInfo(JSONObject json) {
        this.deepLink = json.optString("deepLink");
    }

    public String getDeepLink() {
        return deepLink;
    }
}
