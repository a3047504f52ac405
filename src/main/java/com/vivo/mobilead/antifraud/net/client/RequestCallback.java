package com.vivo.mobilead.antifraud.net.client;

/**
 * Told the answer of a server request. {@link #onFailure} says whether the failure is final
 * (true) or the request is to be sent again (false).
 */
public abstract class RequestCallback<T> {
    public final ServerRequest serverRequest;
    private final boolean retry;

    /**
     * @param retry       whether a failed request is sent again
     * @param maxAttempts how many times it is sent at most
     */
    public RequestCallback(boolean retry, int maxAttempts) {
        this.retry = retry;
        this.serverRequest = new ServerRequest(Math.max(1, maxAttempts), "deviceId");
    }

    public abstract void onSuccess(String response);

    /** Counts the attempt; true when no attempt is left (the failure is final). */
    public boolean onFailure(String message, int reason) {
        serverRequest.attempts++;
        return !retry || serverRequest.disabled || serverRequest.attempts >= serverRequest.maxAttempts;
    }
}
