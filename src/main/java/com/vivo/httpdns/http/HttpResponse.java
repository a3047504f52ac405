package com.vivo.httpdns.http;

/**
 * What came back for a request: status and body, or the exception that broke the exchange.
 */
public class HttpResponse {
    public final int code;
    public final String body;
    public final Exception exception;

    public HttpResponse(int code, String body, Exception exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public boolean hasError() {
        return exception != null;
    }

    public boolean isSuccessful() {
        return exception == null && code >= 200 && code < 300;
    }
}
