package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One material of an ad (image, video or text piece) and its type, read under the members' names.
 */
public class AdMaterial2 {
    private int materialType;
    private String title;
    private String text;
    private int limit;

    public AdMaterial2(JSONObject json) {
        this.materialType = json.optInt("materialType");
        this.title = json.optString("title");
        this.text = json.optString("text");
        this.limit = json.optInt("limit");
    }

    /** Types above 10 are interactive materials. */
    public int getMaterialType() {
        return materialType;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setType(int materialType) {
        this.materialType = materialType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The material's limit (a count the click report carries). */
    public int getLimit() {
        return limit;
    }
}
