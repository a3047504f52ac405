/*
 * Keeps three token strings and a one-time initialization flag in public static volatile fields
 * shared by every caller; the getters just return each field's current value.
 */
package app.session.tokens;

import java.util.HashMap;

import org.json.JSONObject;

public final class SessionTokenHolder {
    /**
     * Stays null until setInitialized first runs.
     */
    public  static volatile Boolean         INITIALIZED     = null;

    public  static volatile String          PRIMARY_TOKEN   = null;
    public  static volatile String          SECONDARY_TOKEN = null;
    public  static volatile String          CURRENT_TOKEN   = null;

    static {
        // Instances are created and immediately discarded.
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new JSONObject();
    }

    public  static          void            setInitialized(boolean value) {
        // Only the first call sticks: setInitialized(true) then setInitialized(false) leaves TRUE.
        if (INITIALIZED == null)
            INITIALIZED = value;
    }

    public static String getCurrentToken() {
        return CURRENT_TOKEN;
    }

    public static String getSecondaryToken() {
        return SECONDARY_TOKEN;
    }

    public static String getPrimaryToken() {
        return PRIMARY_TOKEN;
    }
}
