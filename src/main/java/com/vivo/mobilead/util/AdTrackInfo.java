package com.vivo.mobilead.util;

import java.util.UUID;

/**
 * What the reports of one ad load carry: the ad's token, its position and the request id.
 */
public class AdTrackInfo {
    public String token;
    public String positionId;
    public String requestId;

    public AdTrackInfo(String positionId) {
        this.positionId = positionId;
        this.requestId = UUID.randomUUID().toString();
        this.token = "";
    }
}
