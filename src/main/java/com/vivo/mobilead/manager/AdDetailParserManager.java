package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdDetail;

import org.json.JSONObject;

/**
 * Builds the position configuration from the config response.
 */
public class AdDetailParserManager {
    private static final AdDetailParserManager INSTANCE = new AdDetailParserManager();

    public static AdDetailParserManager getInstance() {
        return INSTANCE;
    }

    /** The configuration held in the object, or null when there is none. */
    public AdDetail parseAdDetail(JSONObject json) {
        return json == null ? null : new AdDetail(json);
    }
}
