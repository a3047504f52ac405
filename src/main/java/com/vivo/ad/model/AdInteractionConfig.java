package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The interaction an ad asks for (shake to open, and its parameters); read under the members' names.
 */
public class AdInteractionConfig {
    private final boolean shakeEnabled;
    private final AnimationParams shakeParams;

    public AdInteractionConfig(JSONObject json) {
        this.shakeEnabled = json.optBoolean("shakeEnabled");
        JSONObject params = json.optJSONObject("shakeParams");
        this.shakeParams = params == null ? null : new AnimationParams(params);
    }

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }

    /** The shake's parameters, null when the ad gives none. */
    public AnimationParams getShakeParams() {
        return shakeParams;
    }
}
