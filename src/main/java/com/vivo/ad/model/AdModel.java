package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One ad of an ad response, read from its JSON object. The server's own keys are hidden in the
 * code that calls it; this model reads each value under its member's name.
 */
public class AdModel {
    private final String adId;
    private final ArrayList<AdItemData> feedbackReasons;
    private final FeedbackState feedbackState = new FeedbackState();

    public AdModel(JSONObject json) {
        this.adId = json.optString("adId");
        this.feedbackReasons = readItems(json.optJSONArray("feedbackReasons"));
    }

    private static ArrayList<AdItemData> readItems(JSONArray array) {
        ArrayList<AdItemData> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new AdItemData(item.optString("code"), item.optString("title"),
                        item.optString("description"), readItems(item.optJSONArray("children"))));
            }
        }
        return items;
    }

    public String getAdId() {
        return adId;
    }

    public ArrayList<AdItemData> getFeedbackReasons() {
        return feedbackReasons;
    }

    public FeedbackState getFeedbackState() {
        return feedbackState;
    }

    /** Whether the user has already sent feedback on this ad. */
    public static class FeedbackState {
        private boolean submitted;

        public boolean isSubmitted() {
            return submitted;
        }

        public void setSubmitted(boolean submitted) {
            this.submitted = submitted;
        }
    }
}
