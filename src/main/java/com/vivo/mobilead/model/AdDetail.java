package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * The configuration of an ad position as the config request answered it.
 */
public class AdDetail {
    private final JSONObject config;

    public AdDetail(JSONObject config) {
        this.config = config;
    }
}
