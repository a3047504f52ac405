package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The ad's deep link state: its status (1 = open the deep link directly) and type, read under the members' names.
 */
public class AdDeepLinkInfo {
    private final int status;
    private final int type;

    public AdDeepLinkInfo(JSONObject json) {
        this.status = json.optInt("status");
        this.type = json.optInt("type");
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
