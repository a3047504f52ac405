package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The images and title an ad shows, read under the members' names.
 */
public class AdMaterial {
    private final String title;
    private final List<String> images = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        this.title = json.optString("title");
        JSONArray array = json.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                images.add(array.optString(i));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    /** The image urls, first one first shown. */
    public List<String> getImages() {
        return images;
    }
}
