/*
 * Reads a line-based configuration file into named sections of key/value Properties held in static
 * fields. load starts a fresh section map and hands each trimmed line to parseLine, which either
 * opens a new section or adds a pair to the open one. Which lines count as section lines or pair
 * lines is decided by decoded patterns. getValue only reads the map, so load must have run first,
 * because sections stays null until then.
 */
package app.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

public class IniFile {

    /**
     * Maps each section name to its properties, and it is replaced on every load.
     */
    public static HashMap<String, Properties> sections;
    /**
     * The section that pair lines are added to. It is null until the first section line has been
     * parsed, and pair lines seen while it is null are dropped.
     */
    public static Properties current_properties;

    /**
     * Returns null when either the section or the key is absent. Otherwise the stored value is
     * passed through String.valueOf.
     */
    public static String getValue(String key, String section) {
        if (!sections.containsKey(section)) {
            return null;
        }
        if (!sections.get(section).containsKey(key)) {
            return null;
        }
        return String.valueOf(Objects.requireNonNull(sections.get(section)).get(key));
    }

    public static void load(File file) throws IOException {
        sections = new HashMap<>();
        FileInputStream in = new FileInputStream(file);
        InputStreamReader isReader = new InputStreamReader(in);
        BufferedReader br = new BufferedReader(isReader);
        String line;
        while ((line = br.readLine()) != null) {
            parseLine(line);
        }
        in.close();
    }

    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(StringDecoder.decode(new byte[]{}, 128))) {
            // The section name is the line with the first match of one decoded pattern replaced by
            // another decoded string.
            String sectionName = line.replaceFirst(StringDecryptor.decodeString(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 77));
            current_properties = new Properties();
            // A section name that appears twice gets a fresh Properties, so pairs read under the
            // earlier occurrence are no longer reachable.
            sections.put(sectionName, current_properties);
        } else if ((line.matches(StringDecoder.decode(new byte[]{}, 241)))
                && (current_properties != null)) {
            // key/value lines belong to the most recently opened section
            int idx = line.indexOf('=');
            // The split is at the first '=', with both sides trimmed. For example, "a = b=c" gives
            // key "a" and value "b=c".
            String key = line.substring(0, idx).trim();
            String value = line.substring(idx + 1).trim();
            current_properties.put(key, value);
        }
    }
}
