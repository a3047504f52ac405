/*
 * Reads typed values from a JSONObject without throwing: a null object, a null key or a missing
 * key gives "", 0, 0L, false or null instead, so callers need no null checks or try blocks around
 * the read.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe reads from a JSONObject; a missing key gives the type's empty value. */
public final class JsonParser {

    private JsonParser() {
    }

    public static String getString(JSONObject json, String key) {
        return json == null || key == null ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json == null || key == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null || key == null ? 0L : json.optLong(key, 0L);
    }

    /**
     * Returns a boxed Boolean but never null, because the && chain yields false for a null object
     * or key before optBoolean is reached.
     */
    public static Boolean getBoolean(JSONObject json, String key) {
        return json != null && key != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }
}
