package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * How an ad's interaction animates and triggers; read under the members' names.
 */
public class AnimationParams {
    private final float distanceThreshold;

    public AnimationParams(JSONObject json) {
        this.distanceThreshold = (float) json.optDouble("distanceThreshold", 10);
    }

    /** How far (m/s^2 of acceleration) a shake must go to count. */
    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
