package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * How an ad's web page looks: its download button type and the appearance animation (JSON) with its config,
 * read under the members' names.
 */
public class AdStyleInfo {
    private final int buttonType;
    private final String animJson;
    private final String animConfig;

    public AdStyleInfo(JSONObject json) {
        this.buttonType = json.optInt("buttonType", 1);
        this.animJson = json.optString("animJson");
        this.animConfig = json.optString("animConfig");
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getAnimJson() {
        return animJson;
    }

    public String getAnimConfig() {
        return animConfig;
    }
}
