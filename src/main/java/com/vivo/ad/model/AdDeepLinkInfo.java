package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The ad's deep link: its status (1 = open the deep link directly), type and url, read under the members' names.
 */
public class AdDeepLinkInfo {
    private final int status;
    private final int type;
    private final String url;

    public AdDeepLinkInfo(JSONObject json) {
        this.status = json.optInt("status");
        this.type = json.optInt("type");
        this.url = json.optString("url");
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
