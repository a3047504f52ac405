package ad.control;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Key/value parameters read from a JSON object text, or a single plain value.
 * The primary value is the first one read.
 */
public class ResultMap {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    /** Reads text into the map; false when there is nothing to read. */
    public boolean parseAndStore(String text) {
        values.clear();
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    values.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                return false;
            }
        } else {
            values.put("", trimmed);
        }
        return !values.isEmpty();
    }

    public String getPrimary() {
        return values.isEmpty() ? "" : values.values().iterator().next();
    }
}
