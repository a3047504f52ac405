/*
 * Collects report values through setters and turns them into one JSON object with toJson, under
 * keys that match the field names. Each setter only stores its string, so values can be set in any
 * order and a value set twice keeps the last one. Values never set, or set to null, are left out
 * of the JSON, because putOpt skips null values; a report without a stack trace simply lacks that
 * key.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an anti-fraud report carries: the SDK, the device, the stored ids and, for crash reports, the stack trace.
 */
public class ReportPayload {
    /**
     * All fields start null, so a fresh payload serializes to an empty object.
     */
    private String sdkName;
    private String sdkVersion;
    private String channel;
    private String osVersion;
    private String deviceModel;
    private String vivoId;
    private String vivoKey;
    private String localId;
    private String prefsId;
    private String firstAvailable;
    private String stackTrace;
    private String hashedId;
    private String defaultKeyId;
    private String fixedPathId;
    private String packageKeyId;
    private String externalPathId;
    private String firstAvailableId;

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setVivoId(String vivoId) {
        this.vivoId = vivoId;
    }

    public void setVivoKey(String vivoKey) {
        this.vivoKey = vivoKey;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setPrefsId(String prefsId) {
        this.prefsId = prefsId;
    }

    public void setFirstAvailable(String firstAvailable) {
        this.firstAvailable = firstAvailable;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setHashedId(String hashedId) {
        this.hashedId = hashedId;
    }

    public void setDefaultKeyId(String defaultKeyId) {
        this.defaultKeyId = defaultKeyId;
    }

    public void setFixedPathId(String fixedPathId) {
        this.fixedPathId = fixedPathId;
    }

    public void setPackageKeyId(String packageKeyId) {
        this.packageKeyId = packageKeyId;
    }

    public void setExternalPathId(String externalPathId) {
        this.externalPathId = externalPathId;
    }

    public void setFirstAvailableId(String firstAvailableId) {
        this.firstAvailableId = firstAvailableId;
    }

    /** The values set so far, each under its field's name. */
    public JSONObject toJson() throws JSONException {
        // A new object is built on each call, so later setter calls do not change JSON that was
        // already returned.
        JSONObject json = new JSONObject();
        // putOpt adds nothing when the value is null, whereas put with null would remove the key;
        // an empty string is not null and is still written.
        json.putOpt("sdkName", sdkName);
        json.putOpt("sdkVersion", sdkVersion);
        json.putOpt("channel", channel);
        json.putOpt("osVersion", osVersion);
        json.putOpt("deviceModel", deviceModel);
        json.putOpt("vivoId", vivoId);
        json.putOpt("vivoKey", vivoKey);
        json.putOpt("localId", localId);
        json.putOpt("prefsId", prefsId);
        json.putOpt("firstAvailable", firstAvailable);
        // stackTrace is meant for crash reports; for other reports it stays null and the key is
        // omitted.
        json.putOpt("stackTrace", stackTrace);
        json.putOpt("hashedId", hashedId);
        json.putOpt("defaultKeyId", defaultKeyId);
        json.putOpt("fixedPathId", fixedPathId);
        json.putOpt("packageKeyId", packageKeyId);
        json.putOpt("externalPathId", externalPathId);
        json.putOpt("firstAvailableId", firstAvailableId);
        return json;
    }
}
