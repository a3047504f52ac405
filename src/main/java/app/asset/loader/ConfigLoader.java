package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings: the "key=value" lines of the asset {@value #FILE_NAME}, grouped under
 * "[section]" headers. A key may be named alone or as "section.key". Loaded once per process.
 */
public final class ConfigLoader {

    private static final String FILE_NAME = "settings.ini";

    private static ConfigLoader instance;

    private final Map<String, String> values = new HashMap<>();

    private ConfigLoader(Context context) {
        String text = AssetReader.readAsset(FILE_NAME, context);
        String section = "";
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.length() == 0 || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
                continue;
            }
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (!values.containsKey(key)) {
                values.put(key, value);
            }
            if (section.length() > 0) {
                values.put(section + "." + key, value);
            }
        }
    }

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }

    /** The value of the key, or "". */
    public String lookup(String key) {
        return findInSection(key, "");
    }

    /** The value of the key ("key" or "section.key"), or defValue. */
    public String findInSection(String key, String defValue) {
        String value = key == null ? null : values.get(key);
        return value == null ? defValue : value;
    }

    /** The value of the key; as a flag, "true" when it reads true or 1 and "false" otherwise. */
    public String resolve(String key, boolean isFlag) {
        String value = lookup(key);
        if (!isFlag) {
            return value;
        }
        return String.valueOf("1".equals(value) || "true".equalsIgnoreCase(value));
    }

    /** Whether the asset named by the key's value exists. */
    public boolean hasMatchingAsset(Context context, String key) {
        String path = lookup(key);
        return !TextUtils.isEmpty(path) && AssetReader.assetExists(path, context);
    }
}
