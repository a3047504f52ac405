package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * An app or advertiser an ad names, read under the members' names.
 */
public class AdAppInfo {
    private final String name;

    public AdAppInfo(JSONObject json) {
        this.name = json.optString("name");
    }

    public String getName() {
        return name;
    }
}
