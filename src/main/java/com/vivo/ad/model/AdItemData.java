package com.vivo.ad.model;

import java.util.ArrayList;

/**
 * One entry of an ad's feedback list: a reason code with its title, description and icon, and the
 * finer reasons under it.
 */
public class AdItemData {
    private final String code;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final ArrayList<AdItemData> children;

    public AdItemData(String code, String title, String description, String iconUrl, ArrayList<AdItemData> children) {
        this.code = code;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.children = children;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ArrayList<AdItemData> getChildren() {
        return children;
    }
}
