package com.vivo.mobilead.antifraud.net;

import java.util.HashMap;
import java.util.Map;

/**
 * What a device-id request is sent with: the app's key, id and channel, and the server address.
 * No address is built in: it comes from the Java system property {@code vivo.antifraud.url}.
 */
public final class RequestTarget {
    private final String appKey;
    private final String appId;
    private final String channelId;

    private RequestTarget(String appKey, String appId, String channelId) {
        this.appKey = appKey;
        this.appId = appId;
        this.channelId = channelId;
    }

    public static RequestTarget create(String appKey, String appId, String channelId) {
        return new RequestTarget(appKey, appId, channelId);
    }

    public String getUrl() {
        return System.getProperty("vivo.antifraud.url", "");
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", appKey == null ? "" : appKey);
        headers.put("appId", appId == null ? "" : appId);
        headers.put("channelId", channelId == null ? "" : channelId);
        return headers;
    }
}
