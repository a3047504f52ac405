package com.vivo.unionsdk.pay;

/** The account a payment is made for: its open id and tokens. */
public class AccountInfo {
    private final String openId;
    private final String authToken;
    private final String accessToken;

    public AccountInfo(String openId, String authToken, String accessToken) {
        this.openId = openId;
        this.authToken = authToken;
        this.accessToken = accessToken;
    }

    /** An account known only by its ids (no access token); the flag is the caller's validity check. */
    public AccountInfo(String openId, String authToken, boolean valid) {
        this.openId = openId;
        this.authToken = authToken;
        this.accessToken = null;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
