package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The bid an ad won: its price, the ad network's position it was made for and the network's bid response
 * (handed to that network to load the ad), read under the members' names.
 */
public class AdBidInfo {
    private final int price;
    private final String bidResponse;
    private final String positionId;

    public AdBidInfo(JSONObject json) {
        this.price = json.optInt("price");
        this.bidResponse = json.optString("bidResponse");
        this.positionId = json.optString("positionId");
    }

    public int getPrice() {
        return price;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    /** The ad network's position the bid was made for. */
    public String getPositionId() {
        return positionId;
    }
}
