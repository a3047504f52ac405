/*
 * Holds one update's details, filled from a string map whose keys come from StringDecoder and
 * StringDecryptor. Missing text fields become empty strings, and the three numeric fields are
 * parsed from the map value or from a decoded default. The pending and downloaded flags start
 * false and are only changed through their setters, as UpdateDialogTask does after checking for a
 * saved file.
 */
package app.update.dialog;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.util.HashMap;

public class UpdateInfo {
    public String title;
    public String fileName;
    public String description;
    public String type;
    public String url;
    public int versionCode;
    public int minVersion;
    public int priority;
    /**
     * Starts false and changes only through setPending.
     */
    public boolean pending;
    public boolean downloaded;

    /**
     * A null map leaves every string null and every number 0, whereas missing keys give empty
     * strings; UpdateDialogTask's isEmpty check treats a null or empty type alike.
     */
    public UpdateInfo(HashMap<String, String> map) {
        if (map != null) {
            this.title = readOr(map, StringDecoder.decode(new byte[]{}, 195), "");
            this.fileName = readOr(map, StringDecoder.decode(new byte[]{}, 227), "");
            this.description = readOr(map, StringDecoder.decode(new byte[]{}, 74), "");
            this.type = readOr(map, StringDecryptor.decodeString(new byte[]{}, 6), "");
            this.url = readOr(map, StringDecoder.decode(new byte[]{}, 134), "");
            // A value present in the map but not a decimal integer makes parseInt throw a
            // NumberFormatException out of the constructor.
            this.versionCode = Integer.parseInt(readOr(map, StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 150)));
            this.minVersion = Integer.parseInt(readOr(map, StringDecryptor.decodeString(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 19)));
            this.priority = Integer.parseInt(readOr(map, StringDecryptor.decodeString(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 36)));
        }
    }

    /**
     * containsKey is checked rather than get, so a key mapped to null returns null instead of the
     * default.
     */
    public final String readOr(HashMap<String, String> map, String str, String str2) {
        if (map.containsKey(str)) {
            return map.get(str);
        }
        return str2;
    }

    public void setDelay(long j) {
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getDescription() {
        return this.description;
    }

    public String getUrl() {
        return this.url;
    }

    public String getFileName() {
        return this.fileName;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setPending(boolean z) {
        this.pending = z;
    }

    public void setDownloaded(boolean z) {
        this.downloaded = z;
    }
}
