package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app an ad downloads or opens: its names, package, version, store figures and links,
 * read from the ad's JSON under the members' names.
 */
public class AdActionInfo {
    private final String appName;
    private final String packageName;
    private final String downloadUrl;
    private final String versionName;
    private final int versionCode;
    private final String developer;
    private final float score;
    private final String downloadCount;
    private final long size;
    private final String deepLink;
    private final int blurMode;
    private final String buttonText;
    private final String description;
    private final String json;
    private final int type;
    private final String subTitle;

    public AdActionInfo(JSONObject json) {
        this.appName = json.optString("appName");
        this.packageName = json.optString("packageName");
        this.downloadUrl = json.optString("downloadUrl");
        this.versionName = json.optString("versionName");
        this.versionCode = json.optInt("versionCode");
        this.developer = json.optString("developer");
        this.score = (float) json.optDouble("score", 0);
        this.downloadCount = json.optString("downloadCount");
        this.size = json.optLong("size");
        this.deepLink = json.optString("deepLink");
        this.blurMode = json.optInt("blurMode");
        this.buttonText = json.optString("buttonText");
        this.description = json.optString("description");
        this.type = json.optInt("type");
        this.subTitle = json.optString("subTitle");
        this.json = json.toString();
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDeveloper() {
        return developer;
    }

    /** The store rating, 0 to 5. */
    public float getScore() {
        return score;
    }

    /** The store download count as shown (text). */
    public String getDownloadCount() {
        return downloadCount;
    }

    /** The package size in bytes. */
    public long getSize() {
        return size;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /** 0: no blurred background behind the ad image. */
    public int getBlurMode() {
        return blurMode;
    }

    public String getButtonText() {
        return buttonText;
    }

    /** The app's one-line description. */
    public String getDescription() {
        return description;
    }

    /** The JSON the info was read from, as text. */
    public String getJson() {
        return json;
    }

    /** How a click acts (1: the ad's own page opens first when the app is not there). */
    public int getType() {
        return type;
    }

    /** A short line shown under the app's score. */
    public String getSubTitle() {
        return subTitle;
    }
}
