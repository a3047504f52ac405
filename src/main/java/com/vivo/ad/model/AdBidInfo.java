package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The bid an ad won: its price and the ad network's bid response (handed to that network to load the ad),
 * read under the members' names.
 */
public class AdBidInfo {
    private final int price;
    private final String bidResponse;

    public AdBidInfo(JSONObject json) {
        this.price = json.optInt("price");
        this.bidResponse = json.optString("bidResponse");
    }

    public int getPrice() {
        return price;
    }

    public String getBidResponse() {
        return bidResponse;
    }
}
