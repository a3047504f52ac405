package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The interactive page an ad opens in its web view, read under the members' names.
 */
public class AdInteractInfo {
    private final String url;

    public AdInteractInfo(JSONObject json) {
        this.url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
