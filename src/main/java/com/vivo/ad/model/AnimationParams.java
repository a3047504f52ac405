/*
 * Holds the numbers that drive an ad interaction's animation and trigger. The JSON constructor
 * fills only the distance threshold, shake sensitivity and shake duration, and falls back to 10,
 * 10 and 500 when a key is missing or not numeric. The other fields keep their initial values
 * until a setter runs. The getters return the stored values unchanged.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * How an ad's interaction animates and triggers (shake threshold and sensitivity, swipe offset, icon size...);
 * read under the members' names, or set by the interactive view that parses them.
 */
public class AnimationParams {
    /**
     * These three initial values equal the JSON fallbacks, so an object from the empty constructor
     * matches one parsed from JSON that lacks these keys.
     */
    private float distanceThreshold = 10f;
    private float shakeSensitivity = 10f;
    private long shakeDuration = 500L;
    private float scaleFactor = 1f;
    /**
     * The fields from here on start at zero and are filled in only through their setters.
     */
    private float shakeRange;
    private long enterDuration;
    private long exitDuration;
    private float fadeDistance;
    private float iconSize;
    private float shakeOffset;
    private float swipeOffset;

    public AnimationParams() {
    }

    public AnimationParams(JSONObject json) {
        // optDouble yields the fallback for an absent or unparsable value, and the double is
        // narrowed to float.
        this.distanceThreshold = (float) json.optDouble("distanceThreshold", 10);
        this.shakeSensitivity = (float) json.optDouble("shakeSensitivity", 10);
        this.shakeDuration = json.optLong("shakeDuration", 500L);
    }

    /** How far (m/s^2 of acceleration) a shake must go to count. */
    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public float getShakeSensitivity() {
        return shakeSensitivity;
    }

    public long getShakeDuration() {
        return shakeDuration;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getShakeRange() {
        return shakeRange;
    }

    public void setShakeRange(float shakeRange) {
        this.shakeRange = shakeRange;
    }

    public void setEnterDuration(long enterDuration) {
        this.enterDuration = enterDuration;
    }

    public void setExitDuration(long exitDuration) {
        this.exitDuration = exitDuration;
    }

    public float getFadeDistance() {
        return fadeDistance;
    }

    public void setFadeDistance(float fadeDistance) {
        this.fadeDistance = fadeDistance;
    }

    public float getIconSize() {
        return iconSize;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public float getShakeOffset() {
        return shakeOffset;
    }

    public void setShakeOffset(float shakeOffset) {
        this.shakeOffset = shakeOffset;
    }

    public float getSwipeOffset() {
        return swipeOffset;
    }

    public void setSwipeOffset(float swipeOffset) {
        this.swipeOffset = swipeOffset;
    }
}
