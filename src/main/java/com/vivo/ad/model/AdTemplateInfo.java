package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The layout template an ad is shown with (a file the SDK caches), read under the members' names.
 */
public class AdTemplateInfo {
    private final String url;

    public AdTemplateInfo(JSONObject json) {
        this.url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
