package com.vivo.mobilead.antifraud.net.client;

/**
 * One request to the anti-fraud server: its body, tag and attempts.
 */
public class ServerRequest {
    /** Set when the server turned the service off for this app. */
    public boolean disabled;
    public int attempts;
    public final int maxAttempts;
    public byte[] body;
    public String tag;

    public ServerRequest(int maxAttempts, String tag) {
        this.maxAttempts = maxAttempts;
        this.tag = tag;
    }
}
